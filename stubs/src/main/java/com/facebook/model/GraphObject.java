// Stand-in for Facebook Android SDK 3.x: com.facebook.model.GraphObject, a view over a JSON object.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	JSONObject getInnerJSONObject();

	Object getProperty(String propertyName);

	final class Factory {
		private Factory() {
		}

		/** Wraps the object; it serves as a GraphObject and, for users, as a GraphUser. */
		public static GraphUser create(final JSONObject json) {
			return new GraphUser() {
				@Override
				public JSONObject getInnerJSONObject() {
					return json;
				}

				@Override
				public Object getProperty(final String propertyName) {
					final Object value = json.opt(propertyName);
					return value == JSONObject.NULL ? null : value;
				}

				@Override
				public String getId() {
					return (String) getProperty("id");
				}

				@Override
				public String toString() {
					return json.toString();
				}
			};
		}
	}
}
