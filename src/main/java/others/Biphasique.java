/*
 * Each call returns the next sample of a repeating 68-step cycle: 20 zeros, 14 ones, 14 minus
 * ones, 20 zeros. At the last step the counter goes from 67 to 68 and is reset to 0.
 */
package others;

public class Biphasique {
	// generation signal biphasique

	private int sinus_counter=0;
	private int sinus=0;
	
	public int getBiphasique(){
		
		if (sinus_counter<20)
			{sinus=0;
			sinus_counter++;}
		else if (sinus_counter>=20 && sinus_counter<34)
			{sinus=1;
			sinus_counter++;}
		else if (sinus_counter>=34 && sinus_counter<48)
			{sinus=-1;
			sinus_counter++;}
		else if (sinus_counter>=48 && sinus_counter<68)
			{sinus=0;
			sinus_counter++;}
		if (sinus_counter==68)
			{sinus_counter=0;}
				
		return sinus;
	}
}
