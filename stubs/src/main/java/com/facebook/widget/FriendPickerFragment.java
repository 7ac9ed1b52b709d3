// Stand-in for Facebook Android SDK 3.x: com.facebook.widget.FriendPickerFragment. Lists the friends of the
// local StandInGraph's user (GET me/friends, every field the graph holds) and gives back the ticked ones.
package com.facebook.widget;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.StandInGraph;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FriendPickerFragment extends PickerFragment<GraphUser> {

	public List<GraphUser> getSelection() {
		return new ArrayList<GraphUser>(mSelection);
	}

	@Override
	List<GraphUser> load() {
		final Response response = StandInGraph.answer(new Request(Session.getActiveSession(), "me/friends", new Bundle(), HttpMethod.GET, null));
		if (response.getError() != null) {
			throw new FacebookException(response.getError().getErrorMessage());
		}
		final JSONArray data = response.getGraphObject().getInnerJSONObject().optJSONArray("data");
		final List<GraphUser> users = new ArrayList<GraphUser>();
		for (int i = 0; i < data.length(); i++) {
			users.add(GraphObject.Factory.create(data.optJSONObject(i)));
		}
		return users;
	}

	@Override
	String labelOf(final GraphUser item) {
		return (String) item.getProperty("name");
	}
}
