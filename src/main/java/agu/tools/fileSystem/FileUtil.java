/*
 * Static helpers for the local file system: listing, creating and recursively deleting
 * directories, whole-file text writes, appends and reads, and recursive copying. The copy methods
 * report failure through a returned String, null meaning success and otherwise a French error
 * message. copy and copyDirectory call each other to walk a tree and stop at the first error. The
 * write and append helpers instead return a boolean and print the stack trace on IOException.
 */
package agu.tools.fileSystem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil
{
    /**
     * Returns null when url is not a readable directory, as File.list does.
     */
    public static String[] listDirectory(String url)
    {
        File dir=new File(url);
        return dir.list();
    }

    /**
     * Creates one directory level only, since mkdir makes no missing parents; returns false when
     * either argument is null, when the directory already exists, or when mkdir fails.
     */
    public static boolean createDirectory(String url, String dirName)
    {
        boolean created=false;

        if(url!=null && dirName!=null)
        {
            File dir2create=new File(url+"/"+dirName);

            return dir2create.mkdir();
        }

        return created;
    }


	/**
	 * Creates outDir if absent, then copies each entry into it under the same name, recursing
	 * through copy for subdirectories; an empty source directory returns null.
	 */
	public static String copyDirectory(File inpDir, File outDir) {
		String theError = null;
		
		if (!outDir.exists()) {
			outDir.mkdir();
		}
		
		File[] inDir = inpDir.listFiles();
		// listFiles gives null when inpDir is not a directory or cannot be read.
		if (inDir == null) {
			return (inpDir.toString() + " n'est pas un répertoire lisible.");
		}
		for (int i=0; i < inDir.length; i++) {
			File inpfile = inDir[i];
			File outfile = new File(outDir, inpfile.getName());
			theError = copy(inpfile, outfile);
			if (theError != null) {
				return theError;
			}
		}
		return theError;
	}
	
	/**
	 * Dispatches on the entry type: regular files are copied byte for byte and directories
	 * recursively, while anything that is neither, such as a missing path, yields an error.
	 */
	public static String copy(File inpfile, File outfile) {
		if (inpfile.isFile()) {
			String theError = copyFile(inpfile, outfile);
			if (theError != null) {
				return theError;
			}
		} else if (inpfile.isDirectory()) {
			String theError = copyDirectory(inpfile, outfile);
			if (theError != null) {
				return theError;
			}
		} else {
			return (inpfile.toString() + " n'éxiste pas.");
		}	
		
		return null;
	}
	
	/** 
	 * Check if the file is existing.
	 * @param url Path of the file.
	 * @return true : exists.
	 */
    public static boolean isFileExists(String url)
    {
    	File inpDir = new File(url);
    	return inpDir.exists();
    }
    
    /** 
	 * Write wholetext into the specified file.
	 * @param url Path of the file.
	 * @param wholetext Text to write
	 * @return true : success.
	 */
    public static boolean writeFile(String url, String wholetext)
    {   	 
      	 // FileWriter without the append flag truncates any existing file; closing the
      	 // BufferedWriter in finally flushes it and releases the file even if write fails.
      	 try {
			FileWriter fstream = new FileWriter(url);
			BufferedWriter out = new BufferedWriter(fstream);
			try {
				out.write(wholetext);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			 return false;
		}
        
        return true;
    }
    
    /** 
	 * Append wholetext into the depicted file.
	 * @param url Path of the file.
	 * @param wholetext Text to append
	 * @return true : success.
	 */
    public static boolean appendFile(String url, String wholetext)
    {   	 
      	 try {
			// The true flag opens the file for appending and creates it if absent.
			FileWriter fstream = new FileWriter (url,true);
			BufferedWriter out = new BufferedWriter(fstream);
			try {
				out.write(wholetext);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			 return false;
		}
        
        return true;
    }
    
	/**
	 * Opening the output stream creates or truncates outfile even when the source is empty, so an
	 * empty source still produces an empty copy.
	 */
	public static String copyFile(File inpfile, File outfile) {
		
		try {
			InputStream inStream = new FileInputStream(inpfile);
			try {
				OutputStream outStream = new FileOutputStream(outfile);
				try {
					// Buffer size is the file length capped at 4096: a 100-byte file uses a
					// 100-byte buffer, while a 10000-byte file uses 4096 bytes and is filled by
					// three reads. Skipping empty files keeps the buffer size positive.
					if (inpfile.length() > 0) {
						copy(inStream, outStream, (int) Math.min(inpfile.length(), 4096));
					}
				} finally {
					outStream.close();
				}
			} finally {
				inStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "Erreur lors de la copie du fichier " + inpfile.getName() + ".";
		}
		
		return null;
	}

    
	/**
	 * Reads until end of stream (-1) and writes only the nread bytes actually filled; neither
	 * stream is closed here.
	 */
	public static String copy(InputStream in, OutputStream out, int bufSize) {
		try {
			byte buf[] = new byte[bufSize];
			for (;;) {
				int nread = in.read(buf);
				if (nread == -1) {
					break;
				}
				out.write(buf, 0, nread);
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return "Erreur lors de la copie des données.";
		}
	}
	
	/**
	 * Reads the file twice: the first pass counts lines so the array can be sized exactly, and the
	 * second fills it. Returns null on any IOException; an empty file gives an empty array.
	 */
	public static String[] readTextFile(String filename)
	{
		String[] toReturn;
		
		try
		{
	        FileReader fstream = new FileReader(filename);
	        BufferedReader in = new BufferedReader(fstream);

	            // count the lines number
	        int n=0;
	        try
	        {
	        while (in.readLine() != null) 
	        {
	            n++;
	        } 
	        }
	        finally
	        {
	            in.close();
	        }
	        
	        // create the table
	        toReturn = new String[n];
	        
	        // load the file content to the table
	        FileReader fstream2 = new FileReader(filename);
	        BufferedReader in2 = new BufferedReader(fstream2);
	        try
	        {
           
	        for(int i=0;i<n;i++)
	        {
	        	toReturn[i]=in2.readLine();
	        	
	        } 
	        
	        }
	        finally
	        {
	            in2.close();
	        }
	        
			return toReturn;
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	  /**
	   * Deletes path/dirName and its contents depth first, because a directory must be empty
	   * before delete succeeds. Failed individual deletes are not reported: a non-null result only
	   * comes from a thrown exception, and a later sub-error replaces an earlier one.
	   */
	  public static String deleteRecDirectory(String path, String dirName)
	  {
		  String error=null;
	        
	        try
	        {          
	            if(path!=null && dirName!=null)
	            {       
	                 File dir2delete=new File(path+"/"+dirName);
	                 
	                 if(dir2delete.exists() && dir2delete.isDirectory())
	                 {
	                     String dirList[]=dir2delete.list();
	                     
	                     if(dirList!=null)
	                     {
	                         for(int i=0,lstSize=dirList.length; i<lstSize; i++)
	                         {
	                              File object2delete=new File(path+"/"+dirName+"/"+dirList[i]);
	                              
	                              if(object2delete.isDirectory())
	                              {
	                                  String subError=deleteRecDirectory(path+"/"+dirName, dirList[i]);
	                                  if(subError!=null)
	                                  {
	                                      error=subError;
	                                  }
	                              }
	                              else
	                              {
	                                  object2delete.delete();
	                              }
	                         }
	                     }
	                     
	                     dir2delete.delete();
	                 }
	            }
	        }
	        catch(Exception e)
	        {
	            error="Erreur lors de la suppression du répertoire "+path+".";
	        }
	        
	        return error;
	  }

}
