package com.ibm.u2.uniadmin;

import static com.ibm.u2.uniadmin.AdminHarness.*;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base of the network service, monitor and RFS configuration tests: each test
 * runs with the replies of standin/network-monitors and ends with its frames and dialogs closed,
 * every server disconnected and the replaced files put back.
 */
abstract class NetworkMonitorJobs
{
	AdminHarness h;
	private final Map<Path, byte[]> saved = new HashMap<Path, byte[]>();
	private AutoCloseable loaded;

	@BeforeEach
	void loadReplies() throws Exception
	{
		h = AdminHarness.get();
		loaded = h.load("standin/network-monitors");
	}

	@AfterEach
	void putBack() throws Exception
	{
		h.closeAll();
		for (String server : new String[] { UD, UV, UD52, UD61 })
			h.disconnect(server);
		for (Map.Entry<Path, byte[]> e : saved.entrySet())
			if (e.getValue() == null)
				Files.deleteIfExists(e.getKey());
			else
				Files.write(e.getKey(), e.getValue());
		loaded.close();
	}

	/** Connects the server while the stand-in reports an NT host (UD: 12, UV: the logon), then puts the Unix reply back. */
	void connectNt(String server) throws Exception
	{
		String file = server.equals(UV) ? "uv/logon.txt" : "ud/12.txt";
		try {
			h.reply(file, server.equals(UV) ? "0\ti:2\ti:1\n" : "0\ti:1003\ti:0\n");
			h.connect(server);
		}
		finally {
			if (server.equals(UV))
				Files.delete(new File(h.data, file).toPath());
			else
				h.reply(file, "0\ti:1003\ti:1\n");
		}
	}

	/** Marks the log, runs the menu command and waits for its frame "title - server". */
	JInternalFrame open(String server, String command, String title) throws Exception
	{
		h.mark();
		h.run(command);
		return h.frame(title + " - " + server);
	}

	/** Writes a reply file of the stand-in, to be put back after the test. */
	void reply(String path, String text) throws Exception
	{
		Path p = new File(h.data, path).toPath();
		saved.putIfAbsent(p, Files.exists(p) ? Files.readAllBytes(p) : null);
		h.reply(path, text);
	}

	/** Waits for a request written since the mark that holds this text as the log shows it. */
	String sent(String text)
	{
		return h.waitRequest(Pattern.quote(text));
	}

	/** How many requests since the mark end with this text. */
	long count(String end) throws Exception
	{
		return h.requestsSince().stream().filter(l -> l.endsWith(end)).count();
	}

	JTable table(Container in)
	{
		return h.find(in, JTable.class, t -> true);
	}

	/** The texts of the showing text components, in layout order. */
	static List<String> texts(Container in)
	{
		return ConfigDataSourceJobs.all(in, JTextComponent.class).stream().map(JTextComponent::getText).collect(Collectors.toList());
	}

	JTextComponent field(Container in, int index)
	{
		return ConfigDataSourceJobs.all(in, JTextComponent.class).get(index);
	}

	void tab(Container in, int index)
	{
		JTabbedPane tabs = h.find(in, JTabbedPane.class, t -> true);
		onEdt(() -> {
			tabs.setSelectedIndex(index);
			return null;
		});
	}

	boolean selected(Container in, String text)
	{
		return h.button(in, text).isSelected();
	}
}
