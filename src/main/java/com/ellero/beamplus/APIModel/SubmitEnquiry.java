/*
 * Holds a status and message pair, exposed only through getters.
 */
package com.ellero.beamplus.APIModel;

public class SubmitEnquiry {
	String status, msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
