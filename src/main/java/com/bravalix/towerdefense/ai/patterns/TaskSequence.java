package com.bravalix.towerdefense.ai.patterns;

import com.bravalix.towerdefense.ai.Knowledge;
import com.bravalix.towerdefense.ai.patterns.controllers.LeafTaskController;
import com.bravalix.towerdefense.ai.patterns.controllers.ParentTaskController;
import com.bravalix.towerdefense.ai.patterns.task.Task;

/**
 * Runs its children in order and stops at the first that fails; it succeeds when all do.
 * The whole subtree runs within one execute. The children are added through the
 * ParentTaskController returned by getTaskController.
 */
public class TaskSequence extends Task {
	protected ParentTaskController mParentTaskController;

	public TaskSequence(Knowledge pKnowledge) {
		super(pKnowledge);
		mParentTaskController = new ParentTaskController(this);
	}

	public TaskSequence(Knowledge pKnowledge, String pName) {
		super(pKnowledge, pName);
		mParentTaskController = new ParentTaskController(this);
	}

	@Override
	public LeafTaskController getTaskController() {
		return mParentTaskController;
	}

	@Override
	public boolean checkConditions() {
		LogTask("Checking Conditions");
		return !((ParentTaskController) getTaskController()).getSubtasks().isEmpty();
	}

	@Override
	public void onStartAction() {
		LogTask("Starting");
	}

	/**
	 * Goes through getTaskController, so a decorator runs the children of the task it wraps.
	 */
	@Override
	public void onDoAction() {
		LogTask("Doing");
		final ParentTaskController controller = (ParentTaskController) getTaskController();
		for (Task task : controller.getSubtasks()) {
			// A composite child reports its outcome through its controller.
			if (!(task.execute() && task.getTaskController().succeeded())) {
				childFailed();
				controller.finishWithFailure();
				return;
			}
			childSucceeded();
		}
		controller.finishWithSuccess();
	}

	@Override
	public void onEndAction() {
		LogTask("Ending");
	}

	public void childSucceeded() {
	}

	public void childFailed() {
	}
}
