/*
 * Wraps a TaskSelector so that each execute runs the wrapped task and resets its controller once
 * it reports finished. The task can then run again on the next call. The child callbacks only log.
 */
package com.bravalix.towerdefense.ai.concrete.decorators;

import com.bravalix.towerdefense.ai.Knowledge;
import com.bravalix.towerdefense.ai.patterns.TaskSelector;
import com.bravalix.towerdefense.ai.patterns.decorators.TaskSelectorDecorator;

public class ResetTaskSelectorDecorator extends TaskSelectorDecorator {

	/**************************/
	/***		METHODS		***/
	/**************************/
	public ResetTaskSelectorDecorator(Knowledge pKnowledge, TaskSelector pTask) {
		super(pKnowledge, pTask);
	}
	
	public ResetTaskSelectorDecorator(Knowledge pKnowledge, TaskSelector pTask, String pName) {
		super(pKnowledge, pTask, pName);
	}

	@Override
	public void childSucceeded() {
		LogTask("Child succedeed!");
	}
	
	@Override
	public void childFailed() {
		LogTask("Child failed!");
	}

	@Override
	public boolean execute() {
		// The result is captured before the reset, so callers still see the outcome of this run.
		final boolean answer = mTask.execute();
		
		// Resetting only after finished() lets an unfinished task continue on the next call.
		if (mTask.getTaskController().finished()) {
		    mTask.getTaskController().reset();
		}
		
		return answer;
	}
	
}
