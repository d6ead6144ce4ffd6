/*
 * Server-side worker for one client. On each loop it opens an HSQLDB connection under the BDDPATH
 * property, reads one SqlMessage, runs its SQL and writes the same message back with the result as
 * a String[][]. It then closes the statement and the connection. A query returns one array row per
 * result row, an update count returns an empty array, and any other outcome returns null. Stream
 * or connection failures clear active and end the loop.
 */
package network.threadProcess;

import agu.tools.network.server.ServerClientManagerRunnable;

import globals.StimData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import utils.bdd.SqlMessage;

public class StimServerClientManagerProcess extends ServerClientManagerRunnable{

	 protected ObjectInputStream oinput=null;
	 protected ObjectOutputStream ooutput=null;


	@Override
	public ServerClientManagerRunnable createServerClientManagerRunnable() {
		return new StimServerClientManagerProcess();
	}
	private SqlMessage msg=null;
	private Statement st=null;
	public void run() {
		try {
			ooutput=new ObjectOutputStream(output);
			oinput=new ObjectInputStream(input);
		} catch (IOException e1) {
			e1.printStackTrace();
			active=false;
		}catch(Exception e){
			e.printStackTrace();
		}
		while(active){
			// The URL is rebuilt on every loop, so a change to BDDPATH takes effect with the next
			// message.
			String url= "jdbc:hsqldb:" + StimData.appProperties.getProperty("BDDPATH") + "/stimpcData";

			Connection conn = null;


			try {
				// Loads the HSQLDB driver so that DriverManager can find it. A failure here is
				// only printed; getConnection then throws, which stops the loop.
				Class.forName("org.hsqldb.jdbcDriver").newInstance();
			} catch (ClassNotFoundException e3) {
				e3.printStackTrace();
			} catch (InstantiationException e3) {
				e3.printStackTrace();
			} catch (IllegalAccessException e3) {
				e3.printStackTrace();
			}

			try {
				conn = DriverManager.getConnection(url, "appuser", "");

			} catch (SQLException e2) {
				active=false;
				e2.printStackTrace();
			}

			try {
			try {
				// Blocks until the client sends its next message.
				msg=(SqlMessage)oinput.readObject();

			} catch (OptionalDataException e1) {
				active=false;
				e1.printStackTrace();
			} catch (ClassNotFoundException e1) {
				active=false;
				e1.printStackTrace();
			} catch (IOException e1) {
				active=false;
				e1.printStackTrace();
			}
			if(msg!=null && msg.isRequest()){
				try {

					// A scroll-insensitive cursor is needed for the last, beforeFirst and absolute
					// calls that size and fill the array.
					st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					// execute returns true only when the first result is a ResultSet.
					if(st.execute(msg.getRequestSql())){
						//c est une requete select
						ResultSet result=st.getResultSet();

						if(result!=null){
							ResultSetMetaData metaResult=result.getMetaData();

							int nbColumns=metaResult.getColumnCount();
							// With 3 rows, last() moves to row 3 and getRow() gives 3. An empty
							// result gives 0, and so a 0-row array.
							result.last();
							int nbRows=result.getRow();
							String[][] resultTxt=new String[nbRows][nbColumns];
							result.beforeFirst();


							//construction du tableau resultat
							for(int i=1;i<=nbRows;i++){
								// JDBC rows and columns start at 1, so both indices are shifted
								// down by one in the array.
								result.absolute(i);
								for(int j=1;j<=nbColumns;j++){

									resultTxt[i-1][j-1]=result.getString(j);
								}
							}


							msg.setResultSql(resultTxt);
						}else{
							msg.setResultSql(new String[0][0]);


						}
					}else{
						//c est une requete d action

						if(st.getUpdateCount()>=0){
							//c est un insert/delete/update
							msg.setResultSql(new String[0][0]);

						}else{
							//pas de résultat
							msg.setResultSql(null);
						}
					}

				} catch (SQLException e) {
				e.printStackTrace();
				// The request SQL is cleared, but the finally block still sends the message, so
				// the client always gets a reply.
				msg.setRequestSql(null);
				}
				finally{
					try {
						ooutput.writeObject(msg);
					} catch (IOException e) {
						active=false;
						e.printStackTrace();
					}
				}
			}
			} finally {
				try {
					// Both are closed after every message, so each request runs on a new
					// connection.
					if(st!=null) st.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					if(conn!=null) conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
