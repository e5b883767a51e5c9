/*
 * A Properties map whose copy constructor stores each String key in lowercase and drops any other
 * key. getProperty looks up the uppercase form first, then the lowercase one.
 */
package com.ibm.u2.jdbc;

import java.util.Enumeration;
import java.util.Properties;

public class UniJDBCProperties extends Properties{
	public UniJDBCProperties(){
		super();
	}
	public UniJDBCProperties(Properties props){
		super();
		if(props != null){
			Enumeration keys = props.keys();
			while(keys.hasMoreElements()){
				Object key = keys.nextElement();
				if(key instanceof String){
					String newKey = ((String)key).toLowerCase();
					Object value = props.get(key);
					this.put(newKey, value);
				}
			}
		}
	}
	public String getProperty(String key){
		String tmps=super.getProperty(key.toUpperCase());
		if(tmps==null){
			tmps = super.getProperty(key.toLowerCase());
		}
		return tmps;
	}

}
