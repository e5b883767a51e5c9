package com.ibm.u2.uniadmin;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the tool's images by their relative path ("images/..."): first as a resource from the
 * root of the class path, then as a file below the current folder. It never fails: a missing
 * image gives a blank icon of its size (48 for "_48" names, 24 under img24, else 16 pixels).
 */
public class UDA_LoadImage
{
	public static ImageIcon loadImageIconFromFile(String path)
	{
		return loadImageIconFromFile(path, path);
	}

	public static ImageIcon loadImageIconFromFile(String path, String description)
	{
		URL url = UDA_LoadImage.class.getResource("/" + path);
		if (url != null)
			return new ImageIcon(url, description);

		File file = new File(System.getProperty("user.dir"), path);
		if (file.isFile())
			return new ImageIcon(file.getPath(), description);

		UDALog.println("Image not found: " + path);
		int size = (path.indexOf("_48") >= 0) ? 48 : (path.indexOf("img24/") >= 0) ? 24 : 16;
		return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), description);
	}
}
