package com.bravalix.towerdefense.ai.patterns.task;

import com.bravalix.towerdefense.ai.Knowledge;
import com.bravalix.towerdefense.ai.patterns.controllers.LeafTaskController;

/**
 * Callbacks that receive the knowledge and controller with each step. It has the same shape as
 * LeafTask.IAction but is a separate type, so an implementation of one does not satisfy the other.
 */
public interface ITaskAction {

	/**
	 * Checks if it's good conditions for task to be executed<br>
	 * Info from knowledge and task controller.
	 */
	boolean checkConditions(Knowledge knowledge,
			LeafTaskController taskController);

	/**
	 * When task is started<br>
	 * Info from knowledge and task controller
	 */
	void onStartAction(Knowledge knowledge, LeafTaskController taskController);

	/**
	 * When task itself is doing<br>
	 * Info from knowledge and task controller
	 */
	void onDoAction(Knowledge knowledge, LeafTaskController taskController);

	/**
	 * When task finishes its task
	 */
	void onEndAction(Knowledge knowledge, LeafTaskController taskController);
}
