/*
 * Base for tasks that read shared state from a Knowledge object and run one step through execute:
 * conditions first, then the controller's start, the action, and the controller's end. Subclasses
 * supply the controller and the four actions, and logging does nothing unless overridden.
 */
package com.bravalix.towerdefense.ai.patterns.task;

import com.bravalix.towerdefense.ai.Knowledge;
import com.bravalix.towerdefense.ai.patterns.controllers.LeafTaskController;

/**
 * Abstract class for task which will be used in tasks nodes - used for subtasks
 * in general
 */
public abstract class Task implements ITask {
	protected Knowledge mKnowledge;
	protected String mName;

	public Task(Knowledge pKnowledge) {
		this.mKnowledge = pKnowledge;
	}

	public Task(Knowledge pKnowledge, String pName) {
		this.mName = pName;
		this.mKnowledge = pKnowledge;
	}

	public abstract LeafTaskController getTaskController();

	public abstract boolean checkConditions();

	public abstract void onStartAction();

	public abstract void onDoAction();

	public abstract void onEndAction();

	public void LogTask(String text) {

	}

	/**
	 * Returns false without touching the controller when conditions fail, and true only after the
	 * whole start, do, end sequence has run.
	 */
	public boolean execute() {
		boolean answer = false;
		answer = checkConditions();
		if (answer == true) {
			getTaskController().safeStart();
			onDoAction();
			getTaskController().safeEnd();
		}
		return answer;
	}

	public Knowledge getKnowledge() {
		return mKnowledge;
	}

	public String getName() {
		return mName;
	}

}
