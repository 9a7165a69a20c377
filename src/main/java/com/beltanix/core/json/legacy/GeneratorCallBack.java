/*
 * Callback that writes content into a JsonGenerator handed over by JacksonUtils.streamAsJson,
 * which ignores its return value.
 */
package com.beltanix.core.json.legacy;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

public interface GeneratorCallBack {
	public Object doInGenerator(JsonGenerator jg) throws IOException;
}
