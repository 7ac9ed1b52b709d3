package com.bravalix.towerdefense.ai.patterns.task;

import com.bravalix.towerdefense.ai.Knowledge;
import com.bravalix.towerdefense.ai.patterns.controllers.LeafTaskController;

/**
 * Class for template pattern task
 */
public abstract class LeafTask extends Task {

	/**
	 * Must be non-null: every step method forwards to it and would throw otherwise.
	 */
	protected IAction mAction;
	protected LeafTaskController mLeafTaskController;

	public LeafTask(Knowledge pKnowledge, IAction pAction) {
		super(pKnowledge);
		this.mAction = pAction;
		// Runs after the super constructor, so the controller exists before any step method can
		// run. Each leaf keeps exactly one controller for its lifetime.
		CreateController();
	}

	public LeafTask(Knowledge pKnowledge, String pName, IAction pAction) {
		super(pKnowledge, pName);
		this.mAction = pAction;
		CreateController();
	}

	private void CreateController() {
		mLeafTaskController = new LeafTaskController(this);
	}

	public LeafTaskController getTaskController() {
		return this.mLeafTaskController;
	}

	public boolean checkConditions() {
		LogTask("Checking Conditions");
		// The result decides whether Task.execute runs the start, do and end steps.
		boolean answer = this.mAction.checkConditions(mKnowledge,
				mLeafTaskController);
		return answer;
	}

	public void onStartAction() {
		LogTask("Starting");
		this.mAction.onStartAction(mKnowledge, mLeafTaskController);
	}

	public void onEndAction() {
		LogTask("Ending");
		this.mAction.onEndAction(mKnowledge, mLeafTaskController);
	}

	public void onDoAction() {
		LogTask("Doing");
		this.mAction.onDoAction(mKnowledge, mLeafTaskController);
	}

	/**
	 * Action interface for leaf tasks
	 */
	public static interface IAction {
		/**
		 * Checks if it's good conditions for task to be executed<br>
		 * Info from knowledge and task controller.
		 */
		boolean checkConditions(Knowledge knowledge,
				LeafTaskController leafTaskController);

		/**
		 * When task is started<br>
		 * Info from knowledge and task controller
		 */
		void onStartAction(Knowledge knowledge,
				LeafTaskController leafTaskController);

		/**
		 * When task itself is doing<br>
		 * Info from knowledge and task controller
		 */
		void onDoAction(Knowledge knowledge,
				LeafTaskController leafTaskController);

		/**
		 * When task finishes its task
		 */
		void onEndAction(Knowledge knowledge,
				LeafTaskController leafTaskController);

	}

}
