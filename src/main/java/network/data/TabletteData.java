package network.data;

/** 
 * La classe TabletteData contient les données d'une tablette : numéro de série, profil, dates
 * et adresses mac des périphériques.
 */
public class TabletteData 
	{
		private String serial="serial";
		private String created="created";
		private String lastModified="lastmodified";
		private String profil="profil";
		private String macUro="macUro";
		private String macAbdo="macabdo";
		private String macSpiro="macSpiro";
		private String macBalance="macBalance";
		private String macLocal="macLocal";
		public TabletteData()
		{
			
		}
		public TabletteData(String serial,String macLocal, String profil, String created, String lastModified, String macUro, String macAbdo,String macSpiro,String macBalance)
			{
					this.serial=serial;
					this.created=created;
					this.lastModified=lastModified;
					this.profil=profil;
					this.macUro=macUro;
					this.macAbdo=macAbdo;
					this.macSpiro=macSpiro;
					this.macBalance=macBalance;
					this.macLocal=macLocal;
			}
		/**
		 * Méthode getSerial.
		 * @return le numéro de série
		 */
		public String getSerial()
		{
			return serial;
		}
		
		/**
		 * Méthode getCreated.
		 * @return la date de création
		 */
		public String getCreated()
		{
			return created;
		}
		
		/**
		 * Méthode getlastModified.
		 * @return la dernier date de modification
		 */
		public String getLastModified()
		{
			return lastModified;
		}
		
		/**
		 * Méthode getProfil.
		 * @return le profil
		 */
		public String getProfil()
		{
			return profil;
		}
		
		public String getMacUro()
		{
			return macUro;
		}
		
		/**
		 * Permet de changer la macUro spécifique à une tablette.
		 * @param mac_adresse Adresse mac générale sur un périphérique.
		 * @return true si l'opération s'est déroulée sans erreur.
		 */
		public boolean setMacUro(String mac_adresse)
		{
			boolean okForSend=false;
			if(mac_adresse.trim().matches("[0-9A-Fa-f]+"))
				{
					if(mac_adresse.trim().length()==12)
					{
						macUro=mac_adresse.trim();
						okForSend=true;
					}
				}
			return okForSend;
		}
		
		/**
		 * Méthode getMacAbdo.
		 * @return le MacAbdo
		 */
		public String getMacAbdo()
		{
			return macAbdo;
		}
		
		/**
		 * Permet de changer la macAbdo spécifique à une tablette.
		 * @param mac_adresse Adresse mac générale sur un périphérique.
		 * @return true si l'opération s'est déroulée sans erreur.
		 */
		public boolean setMacAbdo(String mac_adresse)
		{
			boolean okForSend=false;
			if(mac_adresse.trim().matches("[0-9A-Fa-f]+"))
				{
					if(mac_adresse.trim().length()==12)
					{
						macAbdo=mac_adresse.trim();
						okForSend=true;
					}
				}
			return okForSend;
		}
		
		/**
		 * Méthode getMacSpiro.
		 * @return le MacSpiro
		 */
		public String getMacSpiro()
		{
			return macSpiro;
		}
		
		/**
		 * Permet de changer la macSpiro spécifique à une tablette.
		 * @param mac_adresse Adresse mac générale sur un périphérique.
		 * @return true si l'opération s'est déroulée sans erreur.
		 */
		public boolean setMacSpiro(String mac_adresse)
		{
			boolean okForSend=false;
			if(mac_adresse.trim().matches("[0-9A-Fa-f]+"))
				{
					if(mac_adresse.trim().length()==12)
					{
						macSpiro=mac_adresse.trim();
						okForSend=true;
					}
				}
			return okForSend;
		}
		
		/**
		 * Méthode getMacBalance.
		 * @return le MacBalance
		 */
		public String getMacBalance()
		{
			return macBalance;
		}
		
		/**
		 * Permet de changer la macBalance spécifique à une tablette.
		 * @param mac_adresse Adresse mac générale sur un périphérique.
		 * @return true si l'opération s'est déroulée sans erreur.
		 */
		public boolean setMacBalance(String mac_adresse)
		{
			boolean okForSend=false;
			if(mac_adresse.trim().matches("[0-9A-Fa-f]+"))
				{
					if(mac_adresse.trim().length()==12)
					{
						macBalance=mac_adresse.trim();
						okForSend=true;
					}
				}
			return okForSend;
		}
		
		/**
		 * Permet de mettre à jour le numéro de série.
		 * @param serial_ String : numéro de série.
		 */
		public void setSerial(String serial_)
		{
			serial=serial_;
		}
		
		/**
		 * Permet de mettre à jour le profil.
		 * @param profil_ String : profil de la tablette
		 */
		public void setProfil(String profil_)
		{
			profil=profil_;
		}
		
		public String getMacLocal()
		{
			return macLocal;
		}
		
		public void setMacLocal(String macLocal_)
		{
			this.macLocal=macLocal_;
		}
	}
