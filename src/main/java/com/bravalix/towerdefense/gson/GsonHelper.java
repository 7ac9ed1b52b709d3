/*
 * Hands out Gson objects: a fresh default one per call, or one shared instance that reads
 * S.enemy_type values from JSON integers through S.enemy_type.findByKey. The shared instance is
 * built once, by the private constructor that runs when the static instance field initializes.
 */
package com.bravalix.towerdefense.gson;

import com.bravalix.towerdefense.S;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GsonHelper {

	// Created eagerly so that the constructor builds mGson when the class loads
	private static final GsonHelper instance = new GsonHelper();
	/**
	 * Declared without an initializer, so the value the constructor stores during the earlier
	 * field's initialization is not overwritten.
	 */
	private static Gson mGson;

	private GsonHelper(){

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(S.enemy_type.class, new EnemyTypeDeserializer());
		mGson = gsonBuilder.create();

	}

	public static Gson getNewInstance(){
		return new Gson();
	}

	public static Gson getEnemyInstance(){
		return mGson;
	}

	private class EnemyTypeDeserializer implements JsonDeserializer<S.enemy_type> {

		@Override
		public S.enemy_type deserialize(JsonElement pJsonElement, Type pType, JsonDeserializationContext pJsonDeserializationContext) throws JsonParseException {
			// The JSON value must be a number readable as an int; otherwise getAsInt throws.
			int keyType = pJsonElement.getAsInt();
			return S.enemy_type.findByKey(keyType);
		}

	}


}
