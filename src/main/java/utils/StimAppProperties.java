/*
 * Keeps a Properties file at a fixed path in memory. Each setProperty writes the whole set to disk
 * and then reloads it. When the file is missing at construction, defaults are written one by one,
 * and firstBoot records that case. Because setProperty calls save, which calls load, the first
 * default creates the file and later loads read from it. The path must contain a '/', because save
 * cuts the parent directory at its last slash.
 */
package utils;

import agu.tools.fileSystem.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class StimAppProperties {
	
	String path="";
	Properties appProp = new Properties();
	boolean loaded=false;
	boolean firstBoot=false;
	
	public StimAppProperties(String path)
	{
		this.path=path;
		load(path);
	}
	
	public String getProperty(String propriete)
	{
		return appProp.getProperty(propriete);
	}
	public void setProperty(String propriete, String value)
	{
		appProp.setProperty(propriete, value);
		save();
	}
	
	/**
	 * If reading fails, the IOException is only printed and loaded stays unchanged.
	 */
	private void load(String path)
	{
		if(FileUtil.isFileExists(path))
		{
			try {
				try (FileInputStream in= new FileInputStream(path)) {
				appProp.load(in);
				loaded=true;
				}
			} catch (IOException e) {
		
				e.printStackTrace();
			}
			
		}
		else
		{
			//initialisation des variables de prefe
			//isServer
			setProperty("IS_SERVER",String.valueOf(true));

			//path bdd
			setProperty("BDDPATH","/mnt/sdcard/agu.appli.stimpc/database");
			
			//ipserversdist
			setProperty("IPSERVERDIST", "localhost");
			
			//numserie
			setProperty("NUMSERIE", "");
			
			loaded=true;
			firstBoot=true;
		}
	}
		
	public void save()
	{
		
		try {

			// Creates the parent directory, for example "/a/b" for "/a/b/app.properties", before
			// opening the output stream.
			if(!FileUtil.isFileExists(path.substring(0,path.lastIndexOf("/"))))
					{
						File fileDir = new File(path.substring(0,path.lastIndexOf("/")));
						fileDir.mkdirs();
					}
			
			try (FileOutputStream out = new FileOutputStream(new File(path))) {
			appProp.store(out, "---No Comment---");
			}
			// Reloads from disk after every store, so the in-memory values match what was written.
			load(path);
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isFirstBoot()
	{
		return firstBoot;
	}
	
	
}
