package com.alipay.android.support;

/**
 * Stand-in for Alipay's answer parser: reads "resultStatus={..};memo={..};result={..}" into
 * code, memo and statusInfo (the result part).
 */
public class Result {

	private final String resultString;
	public String code = "";
	public String memo = "";
	public String statusInfo = "";

	public Result(String resultString) {
		this.resultString = resultString;
	}

	public void parseResult() {
		code = getContent("resultStatus");
		memo = getContent("memo");
		statusInfo = getContent("result");
	}

	private String getContent(String key) {
		String start = key + "={";
		int from = resultString.indexOf(start);
		if (from < 0) return "";
		from += start.length();
		int to = resultString.indexOf("}", from);
		return to < 0 ? resultString.substring(from) : resultString.substring(from, to);
	}
}
