/*
 * Wraps another TaskSequence and forwards condition checks, start and end actions and controller
 * lookup to it; onDoAction is not forwarded here and is left to subclasses.
 */
package com.bravalix.towerdefense.ai.patterns.decorators;

import com.bravalix.towerdefense.ai.Knowledge;
import com.bravalix.towerdefense.ai.patterns.TaskSequence;
import com.bravalix.towerdefense.ai.patterns.controllers.LeafTaskController;

public abstract class TaskSequenceDecorator extends TaskSequence {
	protected TaskSequence mTask;

	public TaskSequenceDecorator(Knowledge pKnowledge, TaskSequence pTask) {
		super(pKnowledge);
		InitTask(pTask);
	}

	public TaskSequenceDecorator(Knowledge pKnowledge, TaskSequence pTask,
			String pName) {
		super(pKnowledge, pName);
		InitTask(pTask);
	}

	private void InitTask(TaskSequence pTask) {
		this.mTask = pTask;
		// Rebinds the wrapped task's controller to this decorator, so the decorator and the
		// wrapped task share one controller, which getTaskController also returns.
		this.mTask.getTaskController().SetTask(this);
	}

	@Override
	public boolean checkConditions() {
		return mTask.checkConditions();
	}

	@Override
	public void onEndAction() {
		mTask.onEndAction();
	}

	@Override
	public LeafTaskController getTaskController() {

		return mTask.getTaskController();
	}

	@Override
	public void onStartAction() {
		mTask.onStartAction();
	}

}
