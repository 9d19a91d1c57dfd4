/*
 * Takes the status out of an Alipay answer: "resultStatus={9000};memo={}" gives "9000", and an
 * answer without resultStatus={ leaves the field null.
 */
package com.SydaVia.Pay.Alipay;

public class Result {

	public String resultStatus;

	// reads the status out of an answer of the form resultStatus={...};memo={...};result={...}
	public Result(String rawResult) {
		int start = rawResult.indexOf("resultStatus={");
		if (start >= 0) {
			start += "resultStatus={".length();
			resultStatus = rawResult.substring(start, rawResult.indexOf('}', start));
		}
	}
}
