package com.bravalix.towerdefense.ai.patterns.controllers;

import com.bravalix.towerdefense.ai.patterns.task.Task;

/**
 * State of one task: done, and whether it succeeded. safeStart and safeEnd run the
 * task's start and end steps.
 */
public class LeafTaskController {
	protected Task mTask;
	protected boolean mDone;
	protected boolean mSuccess = true;

	public LeafTaskController(Task pTask) {
		this.mTask = pTask;
	}

	/**
	 * Decorators take over the wrapped task's controller, so its steps reach the decorator.
	 */
	public void SetTask(Task pTask) {
		this.mTask = pTask;
	}

	public void safeStart() {
		mTask.onStartAction();
	}

	public void safeEnd() {
		mDone = true;
		mTask.onEndAction();
	}

	public void finishWithSuccess() {
		mSuccess = true;
		mDone = true;
	}

	public void finishWithFailure() {
		mSuccess = false;
		mDone = true;
	}

	public boolean finished() {
		return mDone;
	}

	public boolean succeeded() {
		return mSuccess;
	}

	public void reset() {
		mDone = false;
		mSuccess = true;
	}
}
