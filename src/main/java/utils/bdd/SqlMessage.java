/*
 * Carries either a SQL request string or a result table in one serializable object. Each setter
 * also raises its matching flag, so isRequest and isResult tell which side was filled.
 */
package utils.bdd;

import java.io.Serializable;

public class SqlMessage implements Serializable {
	private static final long serialVersionUID = -2192655748477113207L;

	boolean request = false;

	boolean result = false;

	String requestSql = "";

	/**
	 * Stays null until setResultSql is called.
	 */
	String[][] resultSql;

	public boolean isRequest() {
		return request;
	}

	public boolean isResult() {
		return result;
	}

	public String getRequestSql() {
		return requestSql;
	}

	public void setRequestSql(String requestSql) {
		this.request = true;
		this.requestSql = requestSql;
	}

	public String[][] getResultSql() {
		return resultSql;
	}

	public void setResultSql(String[][] resultSql) {
		this.result = true;
		this.resultSql = resultSql;
	}
}
