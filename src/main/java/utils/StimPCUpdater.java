/*
 * Background service that checks for a newer build of this app and downloads it. A worker thread
 * connects to FTP. If the login is refused it falls back to HTTP, first for the version file and
 * later for the package. It reads the first line of that file as major.minor.patch and compares it
 * numerically with the installed versionName. If the remote build is newer, it downloads the
 * package to a version-named temp file. That file keeps a final name only when its signers match
 * the installed app; otherwise it is deleted. Most failures print the error, log out, disconnect
 * and return.
 */
package utils;

import agu.tools.fileSystem.FileUtil;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class StimPCUpdater extends IntentService{

	/**
	 * Static guard against overlapping runs. It is set before the worker starts and cleared only
	 * after the worker is joined.
	 */
	private static boolean serviceRunning=false;	
	
	public StimPCUpdater() {
		super("Stim PC Updater Service");
	}	

	/**
	 * Returns true only when the archive's package name equals this app's and both sets of
	 * signatures are equal. Comparing them as sets ignores order. An unreadable or unsigned
	 * archive gives false.
	 */
	private boolean hasInstalledSignature(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0)
			return false;
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || !getPackageName().equals(archive.packageName))
				return false;
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Closes each non-null stream and swallows each error so that the remaining streams still
	 * close. It then logs out and disconnects the FTP client.
	 */
	private static void release(FTPClient ftp, Closeable... streams) {
		for (Closeable stream : streams) {
			try {
				if (stream != null)
					stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			ftp.logout();
			ftp.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onHandleIntent(Intent intent) {
		// The worker is started and then joined, so this call blocks until the whole update
		// attempt has finished.
		if(!serviceRunning)
		{
			serviceRunning=true;
			Thread update = new Thread(
					new Runnable() {
						@Override
						public void run() {
							/**CONNEXION AU CLIENT FTP**/
							FTPClient ftp = new FTPClient();

							try {
								// A failed connect returns at once; the HTTP fallback is used only
								// after a successful connect with a refused login.
								ftp.connect("ftp.updates.example", 21);
							} catch (SocketException e3) {
								e3.printStackTrace();
								try {
									ftp.disconnect();
								} catch (IOException e) {
									e.printStackTrace();
								}
								return;
							} catch (IOException e3) {
								e3.printStackTrace();
								try {
									ftp.disconnect();
								} catch (IOException e) {
									e.printStackTrace();
								}
								return;
							}
							
							boolean logged = false;
							try {
								// A false result is not an error here. It only selects HTTP
								// instead of FTP for the downloads below.
								logged = ftp.login("FTP_USER","FTP_PASSWORD");
							} catch (IOException e2) {
								e2.printStackTrace();
								try {
									ftp.logout();
									ftp.disconnect();
								} catch (IOException e) {
									e.printStackTrace();
								}
								return;
							}
							try {
								// Binary mode keeps FTP from translating line endings, which would
								// corrupt the package bytes.
								ftp.setFileType(FTP.BINARY_FILE_TYPE);
							} catch (IOException e1) {
								e1.printStackTrace();
								try {
									ftp.logout();
									ftp.disconnect();
								} catch (IOException e) {
									e.printStackTrace();
								}
								return;
							}
							// Passive mode makes the client open the data connection for each
							// transfer.
							ftp.enterLocalPassiveMode(); 

							try {
								ftp.changeWorkingDirectory("stimAndroidUpdate");
							} catch (IOException e) {
								e.printStackTrace();
								try {
									ftp.logout();
									ftp.disconnect();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
								return;
							}
							
							boolean update = false;
							
							//CREATION DE FLUX D'ECRITURE SUR LE TELECHARGMENT DU FICHIER VERSION
							File file = new File("/mnt/sdcard/agu.appli.stimpc/update/version");
							try {
								// The parent directory comes from cutting the path at its last
								// '/'. createNewFile simply returns false if the file already
								// exists.
								if(!FileUtil.isFileExists(file.getPath().substring(0,file.getPath().lastIndexOf("/"))))
										{
											File fileDir = new File(file.getPath().substring(0,file.getPath().lastIndexOf("/")));
											fileDir.mkdirs();
											
										}
								file.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
								try {
									ftp.logout();
									ftp.disconnect();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
								return;
							}
							FileOutputStream fop = null;
							try {
								// Opening this stream truncates any version file left from an
								// earlier run.
								fop = new FileOutputStream(file);
							} catch (FileNotFoundException e2) {
								e2.printStackTrace();
								try {
									ftp.logout();
									ftp.disconnect();
								} catch (IOException e) {
									e.printStackTrace();
								}
								return;
							}
							
							// In the HTTP branch the FTP stream is closed first, because the
							// response body is written through a new stream to the same path.
							if(!logged)
							{
								try {
									fop.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
								
								HttpClient httpclient = new DefaultHttpClient();
								HttpResponse response = null;
								try {
									response = httpclient.execute(new HttpGet("http://updates.example/version"));
								} catch (ClientProtocolException e1) {
									e1.printStackTrace();
									release(ftp);
									return;
								} catch (IOException e) {
									e.printStackTrace();
									release(ftp);
									return;
								}
									InputStream is = null;
									try {
										is = response.getEntity().getContent();
									} catch (IllegalStateException e1) {
										e1.printStackTrace();
										release(ftp);
										return;
									} catch (IOException e) {
										e.printStackTrace();
										release(ftp);
										return;
									}
									
									FileOutputStream fos = null;
									try {
										fos = new FileOutputStream(new File("/mnt/sdcard/agu.appli.stimpc/update/version"));
									} catch (FileNotFoundException e) {
										e.printStackTrace();
										release(ftp, is);
										return;
									}
										try {
										// Copies one byte at a time until read returns -1 at the
										// end of the body.
										while (true) {
							                int inByte;
							                inByte = is.read();
							                if (inByte == -1)
							                    break;
							                fos.write(inByte);
							                }
										} catch (IOException e) {
											e.printStackTrace();
											release(ftp, is, fos);
											return;
										}
										try {
											is.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
										try {
											fos.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
										
							}
							else
							{			
								
								//DOWNLOAD  DU FICHIER VERSION
		
								try {
									// Writes the remote "version" file into the truncated local
									// file.
									ftp.retrieveFile("version", fop);
								} catch (IOException e) {
									e.printStackTrace();
									try {
										if(fop != null)
											fop.close();
									} catch (IOException e1) {
										e1.printStackTrace();
									}
									try {
										ftp.logout();
										ftp.disconnect();
									} catch (IOException e1) {
										e1.printStackTrace();
									}
									return;
								}
																
								//FERMETURE DES DIFFERENTS FLUX ET STREAM
								if(fop != null){
									try {
										fop.flush();
									} catch (IOException e) {
										e.printStackTrace();
										try {
											ftp.logout();
											ftp.disconnect();
										} catch (IOException e1) {
											e1.printStackTrace();
										}
										return;
									}
								}
								if(fop!=null){
									try {
										fop.close();
									} catch (IOException e) {
										e.printStackTrace();
										try {
											ftp.logout();
											ftp.disconnect();
										} catch (IOException e1) {
											e1.printStackTrace();
										}
										return;
									}
								}
							}
										
							//OUVERTURE FLUX LECTURE FICHIER VERSION TELECHARGE
							FileInputStream fip = null;
							try {
								// Both branches leave the version text on disk, so it is read back
								// from the same path.
								fip = new FileInputStream("/mnt/sdcard/agu.appli.stimpc/update/version");
							} catch (FileNotFoundException e2) {
								e2.printStackTrace();
								try {
									ftp.logout();
									ftp.disconnect();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
								return;
							}

							String versionUpdate ="";
							if (fip != null)
							{
								// Only the first line is used. On an empty file, readLine gives
								// null, which is replaced below.
								BufferedReader reader = new BufferedReader(new InputStreamReader(fip),1000);
								try {
									versionUpdate = reader.readLine();
									fip.close();
								} catch (IOException e) {
									e.printStackTrace();
									try {
										ftp.logout();
										ftp.disconnect();
									} catch (IOException e1) {
										e1.printStackTrace();
									}
									return;
								}
								
							}
						
							String versionName = null;
							try {
								// versionName stays null if this lookup fails.
								versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
							} catch (PackageManager.NameNotFoundException e1) {
								e1.printStackTrace();
							}
							
							// A missing or empty remote version becomes "0.0.0". Every installed
							// part is at least 0, so this never starts an update; for example,
							// installed 1.2.3 against 0.0.0 fails each comparison below.
							if (versionUpdate == null || versionUpdate.compareTo("")==0){
								versionUpdate="0.0.0";
							}
							
							int MajInstalled =0,MinInstalled=0,verInstalled=0;
							int Maj=0,Min=0,ver=0;
							
							// Equal strings skip parsing. Otherwise both strings must have the
							// form a.b.c with integer parts, since a missing dot makes indexOf
							// return -1 and substring throw. For example, "1.10.2" parses to 1, 10
							// and 2.
							if (versionName.compareTo(versionUpdate)!=0){ // on compare les versions
								int val = versionName.indexOf('.');
							    MajInstalled = Integer.parseInt(versionName.substring(0, val));
					            int val2 = versionName.indexOf('.', val+1);
					            MinInstalled = Integer.parseInt(versionName.substring(val+1, val2));
					            verInstalled = Integer.parseInt(versionName.substring(val2 + 1));
					            
					            val = versionUpdate.indexOf('.');
				                Maj = Integer.parseInt(versionUpdate.substring(0, val));
				                val2 = versionUpdate.indexOf('.', val+1);
				                Min = Integer.parseInt(versionUpdate.substring(val+1, val2));
				                ver = Integer.parseInt(versionUpdate.substring(val2 + 1));
				                
				                // Compares major, then minor, then patch as numbers, so 1.10.0 is
				                // newer than 1.9.5 even though the strings sort the other way. For
				                // example, installed 1.2.3 against remote 1.3.0 has equal majors
				                // and 3 > 2, so update is set.
				                if (Maj > MajInstalled) { 
		                        	update=true;
		                        }
		                        else {
		                        	if (Maj==MajInstalled) {
		                        		if (Min > MinInstalled){
		                        			update=true;
		                        		} 
		                        		else { 
		                                	if ((Min == MinInstalled)) {
		                                		if (ver > verInstalled) {update=true;}
		                                	}		 
		                        		}
		        	  				}
		                        }	  		
							}
							
							//TELECHARGEMENT PROPREMENT DIT DE L'APK
							if (update)
							{
								// The temp name includes the remote version, so a partial download
								// of one version is never resumed into another.
								File file1 = new File("/mnt/sdcard/agu.appli.stimpc/update/StimPC.apk."+versionUpdate+".tmp");		
								if(file1.exists()){
									// The FTP restart offset is the size already on disk, so the
									// next retrieve resumes where the last one stopped. The stream
									// below opens in append mode to match.
									ftp.setRestartOffset(file1.length());
								}
								FileOutputStream fop1 = null;
								try {
									fop1 = new FileOutputStream(file1,true);
								} catch (FileNotFoundException e1) {
									e1.printStackTrace();
									try {
										ftp.logout();
										ftp.disconnect();
									} catch (IOException e) {
										e.printStackTrace();
									}
									return;
								}
								boolean getUpdate = false;
								if(fop1!=null){
									// The HTTP branch closes the append stream. It then rewrites
									// file1 from the start without append, so no resume happens
									// over HTTP.
									if(!logged){
										try {
											fop1.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
										HttpClient httpclient = new DefaultHttpClient();
										HttpResponse response = null;
										try {
											System.out.println("DEV execute .apk download HTTP");
											response = httpclient.execute(new HttpGet("http://updates.example/stimpc.apk"));
										} catch (ClientProtocolException e1) {
											e1.printStackTrace();
											release(ftp);
											return;
										} catch (IOException e) {
											e.printStackTrace();
											release(ftp);
											return;
										}
											InputStream is = null;
											try {
												is = response.getEntity().getContent();
											} catch (IllegalStateException e1) {
												e1.printStackTrace();
												release(ftp);
												return;
											} catch (IOException e) {
												e.printStackTrace();
												release(ftp);
												return;
											}
										FileOutputStream fos = null;
										try {
											fos = new FileOutputStream(file1);
										} catch (FileNotFoundException e) {
											e.printStackTrace();
											release(ftp, is);
											return;
										}
											try {
											while (true) {
								                int inByte;
								                inByte = is.read();
								                if (inByte == -1)
								                    break;
								                fos.write(inByte);
								                }
											} catch (IOException e) {
												e.printStackTrace();
												release(ftp, is, fos);
												return;
											}
											try {
												is.close();
											} catch (IOException e) {
												e.printStackTrace();
											}
											try {
												fos.close();
											} catch (IOException e) {
												e.printStackTrace();
											}
											// An HTTP download counts as successful only if the
											// file exceeds 1,000,000 bytes; the FTP branch uses
											// the result of retrieveFile instead.
											if(file1.length()>1000000)getUpdate=true;
									}
									else
									{
										try {
										// getUpdate is true only if the server reports a complete
										// transfer.
										getUpdate = ftp.retrieveFile("StimPC.apk", fop1);
										} catch (IOException e) {
											e.printStackTrace();
											release(ftp, fop1);
											return;
										}
										if(fop1 != null){
											try {
												fop1.flush();
											} catch (IOException e) {
												e.printStackTrace();
												try {
													ftp.logout();
													ftp.disconnect();
												} catch (IOException e1) {
													e1.printStackTrace();
												}
												return;
											}
										}
																				
										if(fop1!=null){
											try {
												fop1.close();
											} catch (IOException e) {
												e.printStackTrace();
												try {
													ftp.logout();
													ftp.disconnect();
												} catch (IOException e1) {
													e1.printStackTrace();
												}
												return;
											}
										}
									}
									System.out.println("DEV file length "+file1.length());
									if(getUpdate){
										// A package whose signers do not match is deleted, so the
										// next run downloads it again from zero. A matching one is
										// renamed to StimPC.<version>.apk.
										if(hasInstalledSignature(file1))
											file1.renameTo(new File("/mnt/sdcard/agu.appli.stimpc/update/StimPC."+versionUpdate+".apk"));
										else
											file1.delete();
									}
								}
							}
							
							/**DECONNEXION DU FTP**/
							try {
								// Also runs after the HTTP branch, where the FTP session is still
								// open.
								ftp.logout();
								ftp.disconnect();
							} catch (IOException e) {
								e.printStackTrace();
							}
								
						}
					});
			update.start();
			try {
				// Blocks until the worker ends, including through its early returns, so the flag
				// below is always reset once the thread finishes.
				update.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			serviceRunning=false;
		}
	}
}
