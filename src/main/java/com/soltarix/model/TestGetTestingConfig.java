/*
 * Holds the JSON response of a call that returns a code, a message and a nested data object, and
 * builds the form body for that call's request. Gson fills the outer fields and
 * TestGetTestingConfigData through the @SerializedName keys. Input records in inputSet which
 * setters ran, and buildEntity turns only those values into a UTF-8 url-encoded form entity.
 */
package com.soltarix.model;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class TestGetTestingConfig extends ApiObject {

    /**
     * code and message start as 0 and the empty string, so they keep those values when the JSON
     * lacks the keys; data has no initializer and stays null until a data key or setData fills it.
     */
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    @SerializedName("data")
    public TestGetTestingConfigData data;

    public void setCode(int _code){this.code=_code;}
    public int getCode(){return this.code;}

    public void setMessage(String _message){this.message=_message;}
    public String getMessage(){return this.message;}

    public TestGetTestingConfigData getData() {
    	return this.data;
    }
    
    public void setData(TestGetTestingConfigData data) {
    	this.data = data;
    }
    
    public static class Input implements Common.HttpEntityBuilder {
    	@SerializedName("token")
        public String token;
        /**
         * Records which fields were set through a setter; the Integer value is always 1 and only
         * key presence matters, so a setter called twice still sends one pair holding the last
         * value. Assigning the public field directly skips this map and leaves the value out of
         * the form.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
        
        public String getToken() {
            return this.token;
        }
        
        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }
    	
    	/**
    	 * After setToken("abc") the body is token=abc; without that call the list stays empty and
    	 * the entity has an empty body. A null passed to setToken goes through String.valueOf and
    	 * is sent as the text null.
    	 */
    	public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            
    		HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
    		return entity;
    	}
    	
    	/**
    	 * Returns null; the request value is carried by buildEntity.
    	 */
    	public String buildParams() {
    		return null;
    	}

    }
    
    /**
     * Gson fills these public fields directly by their annotated keys, so the getters and setters
     * play no part in parsing. temperature is read from a JSON number into an int, while
     * temperatureStr and batteryLevelStr hold text.
     */
    public static class TestGetTestingConfigData extends ApiObject {
    	@SerializedName("versionNo")
    	public String versionNo;
    	
    	@SerializedName("batteryLevel")
        public String batteryLevel;
    	
    	@SerializedName("temperature")
    	public int temperature;
    	
    	@SerializedName("batteryLevelStr")
        public String batteryLevelStr;
    	
    	@SerializedName("temperatureStr")
    	public String temperatureStr;
    	
    	@SerializedName("testingBatchId")
    	public int testingBatchId;

		public String getVersionNo() {
			return versionNo;
		}

		public void setVersionNo(String versionNo) {
			this.versionNo = versionNo;
		}

		public String getBatteryLevel() {
			return batteryLevel;
		}

		public void setBatteryLevel(String batteryLevel) {
			this.batteryLevel = batteryLevel;
		}

		public int getTemperature() {
			return temperature;
		}

		public void setTemperature(int temperature) {
			this.temperature = temperature;
		}

		public String getBatteryLevelStr() {
			return batteryLevelStr;
		}

		public void setBatteryLevelStr(String batteryLevelStr) {
			this.batteryLevelStr = batteryLevelStr;
		}

		public String getTemperatureStr() {
			return temperatureStr;
		}

		public void setTemperatureStr(String temperatureStr) {
			this.temperatureStr = temperatureStr;
		}
    	
    }
}
