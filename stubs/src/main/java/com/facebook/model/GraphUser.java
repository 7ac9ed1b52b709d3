// Stand-in for Facebook Android SDK 3.x: com.facebook.model.GraphUser.
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();
}
