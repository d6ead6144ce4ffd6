/*
 * Client-side worker that sends one SQL string at a time over object streams and waits for an
 * SqlMessage reply. Another thread calls execute, polls isResultObtained and then calls getResult,
 * which clears the flag. The volatile fields carry this handoff between the threads. The loop
 * checks for work every millisecond until a stream failure or an interrupt clears active.
 */
package network.threadProcess;

import agu.tools.network.client.ClientRunnable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import utils.bdd.SqlMessage;

public class StimClientProcess extends ClientRunnable{
	volatile String sql=null;
	volatile String[][] result=null;
	volatile boolean resultObtained=false;	

	
	protected ObjectInputStream oinput=null;
	protected ObjectOutputStream ooutput=null;

	@Override
	public void run() {
		try {
			// The output stream is created before the input stream because the ObjectInputStream
			// constructor blocks until it reads the peer's header. The server uses the same order,
			// so neither side waits on the other.
			ooutput=new ObjectOutputStream(output);
			oinput=new ObjectInputStream(input);
		} catch (IOException e1) {
			e1.printStackTrace();
			active=false;
		}catch(Exception e){
			e.printStackTrace();
		}

		while(active){
			if(sql!=null){
				SqlMessage msg=new SqlMessage();
				msg.setRequestSql(sql);
				try {
					ooutput.writeObject(msg);
					ooutput.flush();
					msg=(SqlMessage)oinput.readObject();
					result=msg.getResultSql();
					// sql is cleared before the flag is set, so an execute call made after the
					// flag is seen is not wiped out.
					sql=null;
					resultObtained=true;
				} catch (IOException e) {
					e.printStackTrace();
					active=false;
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

			}
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				active=false;
			}
		}


	}

	@Override
	public ClientRunnable createClientRunnable() {
		return new StimClientProcess();
	}

	public void execute(String s){
		sql=s;
	}
	public boolean isResultObtained(){
		return resultObtained;	
	}

	public String[][] getResult(){
		resultObtained=false;
		return result;	
	}
}
