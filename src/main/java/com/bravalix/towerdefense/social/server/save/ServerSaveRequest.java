/*
 * Holds one save command: an id, a hash, and public and personal save strings.
 */
package com.bravalix.towerdefense.social.server.save;

public class ServerSaveRequest {	//bean class for processing server save commands

	int id;
	String hash;
	String public_save;	//public save data
	String personal_save;	//personal save data
	
	/**
	 * Starts with id 0 and empty strings, so the getters return null only after null is passed to
	 * a setter or to the four-argument constructor.
	 */
	public ServerSaveRequest(){
		this.id = 0;
		this.hash = "";
		this.public_save = "";
		this.personal_save = "";
	}

	// constructor for all parameters
	public ServerSaveRequest(int id, String pHash, String pPublicSave, String pPersonalSave) {
		this.id = id;
		this.hash = pHash;
		this.public_save = pPublicSave;
		this.personal_save = pPersonalSave;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int pId) {
		this.id = pId;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String pHash) {
		this.hash = pHash;
	}

	public String getPublic_save() {
		return this.public_save;
	}

	public void setPublic_save(String pPublic_save) {
		this.public_save = pPublic_save;
	}

	public String getPersonal_save() {
		return this.personal_save;
	}

	public void setPersonal_save(String pPersonal_save) {
		this.personal_save = pPersonal_save;
	}
}
