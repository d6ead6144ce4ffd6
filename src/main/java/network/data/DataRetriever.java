package network.data;

import android.os.Handler;
import android.os.Message;

import globals.AppProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import network.tools.CheckNetwork;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Lors de son lancement, cette classe execute une thread qui récupère des données present sur le réseau.
 * Elle ajoute ces données dans une ArrayList de TabletteData transmise par un handler.
 */
public class DataRetriever implements Runnable 
	{
		/**
		 * Le handler en question.
		 */
		private Handler hdl;
		/**
		 * La request sous forme de String.
		 */
		private String request;
		
		/**
		 * Le constructeur qui met à jour les variables d'instances.
		 * @param threadHdl_ Le handler en question 
		 * @param url String ; la request 
		 */
		public DataRetriever(Handler threadHdl_,String url)
		{
			hdl=threadHdl_;
			request=url;
		}
        /**
         * Lance la récupérations des données.
         */
		public void run()
		{  
			if(CheckNetwork.hasConnection(AppProperties.getContext()))
			{		
					HttpClient httpclient=new DefaultHttpClient();
					HttpResponse response = null;
					HttpEntity entity = null;
					InputStream is = null;
	
				    try {
				    	response=httpclient.execute(new HttpGet(request));
				    } 
				    catch (ClientProtocolException e) 
				    {
				        e.printStackTrace();
				        httpclient.getConnectionManager().shutdown();
				        return;
				    }  
				    catch (IOException e) 
				    {
				        e.printStackTrace();
				        httpclient.getConnectionManager().shutdown();
				        return;
				    }  
				    try {
				        entity = response.getEntity();
				        is = entity.getContent();
				    } 
				    catch (IllegalStateException e) 
				    {
				        e.printStackTrace();
				    }
				    catch (IOException e) 
				    {
				        e.printStackTrace();
				        httpclient.getConnectionManager().shutdown();
				        return;
				    }
				    
					String line = "";
					
				    BufferedReader rd = new BufferedReader(new InputStreamReader(is));
				    ArrayList<TabletteData> nlist= new ArrayList<TabletteData>();
				    try {
						while ((line = rd.readLine()) != null) 
						{
                             System.out.println("DEV TEST 3 "+line );
							String[] column = line.split(",");
							if(column.length > 10)
								System.out.println("DEV TEST 4 "+column.length + " "+ column[10]+" "+column[9]);
							else
								System.out.println("DEV TEST 4 "+column.length);
								if(column.length==11 && column[10].compareTo("STIMED")==0 && column[9].compareTo("11")==0)	
								//les traitements suivants ne s'appliquent que si la ligne renvoyee par le serveur est valide
								{									
									// une ligne terminee par ',' n'a pas de numero de serie
									if(line.charAt(line.length()-1)==',')
										nlist.add(new TabletteData("" ,column[0],column[1],column[6],column[7],column[2],column[3],column[4],column[5]));
									else
										nlist.add(new TabletteData(column[8] ,column[0],column[1],column[6],column[7],column[2],column[3],column[4],column[5]));
								}
						System.out.println("DEV TEST 5 "+nlist.size() );
						}}
				    catch (IOException e) 
				    {
						e.printStackTrace();
						return;
				    }
				    finally
				    {
						try {
							rd.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						httpclient.getConnectionManager().shutdown();
				    }

					Message msg=Message.obtain(hdl, 0,0,0);
					msg.obj=nlist;

					hdl.sendMessage(msg);			
			}
		}
	}
