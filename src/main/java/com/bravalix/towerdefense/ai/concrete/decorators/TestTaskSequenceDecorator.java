/*
 * Wraps a TaskSequence so that onDoAction runs it once and resets its controller after it
 * finishes, letting the sequence restart. The result of execute is discarded. Child callbacks only
 * log messages.
 */
package com.bravalix.towerdefense.ai.concrete.decorators;

import com.bravalix.towerdefense.ai.Knowledge;
import com.bravalix.towerdefense.ai.patterns.TaskSequence;
import com.bravalix.towerdefense.ai.patterns.decorators.TaskSequenceDecorator;

public class TestTaskSequenceDecorator extends TaskSequenceDecorator {

	/**************************/
	/***		METHODS		***/
	/**************************/
	public TestTaskSequenceDecorator(Knowledge pKnowledge, TaskSequence pTask) {
		super(pKnowledge, pTask);
	}
	
	public TestTaskSequenceDecorator(Knowledge pKnowledge, TaskSequence pTask, String pName) {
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
	public void onDoAction() {
		mTask.execute();
		
		// The reset happens only after completion, so a sequence still running keeps its progress.
		if (mTask.getTaskController().finished()) {
		    mTask.getTaskController().reset();
		}
	}	
}
