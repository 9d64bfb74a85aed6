/*
 * Renders its optional Vocher as JSON text via toString.
 */
package com.dorsadex.jjs.model;

public class ReqExtModel extends BaseResponse {
	public VocherModel Vocher;

	@Override
	public String toString() {
		if (Vocher == null) {
			return "";
		} else {
			// E.g. VocherAmt 10 and AcctId A1 give {"Vocher":{"VocherAmt":"10","AcctId":"A1"}}; a
			// null Vocher gives an empty string.
			return "{\"Vocher\":{\"VocherAmt\":\"" + Vocher.VocherAmt + "\",\"AcctId\":\"" + Vocher.AcctId + "\"}}";
		}
	}
}
