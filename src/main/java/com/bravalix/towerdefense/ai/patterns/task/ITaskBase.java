package com.bravalix.towerdefense.ai.patterns.task;

import com.bravalix.towerdefense.ai.patterns.controllers.LeafTaskController;

/**
 * Task Interface
 */
public interface ITaskBase {
	/**
	 * Returns TaskController that contains it's state
	 * 
	 * @return TaskController
	 */
	LeafTaskController getTaskController();

	/**
	 * Task Action Interface<br>
	 * <b>checkConditions</b> - checks if task conditions are good for task
	 * execution<br>
	 * <b>onStartAction</b> - action for task start<br>
	 * <b>onDoAction</b> - action for task itself<br>
	 * <b>onEndAction</b> - action for task end<br>
	 */

	/**
	 * Checks if task conditions are good for task execution
	 */
	boolean checkConditions();

	/**
	 * Action for task start
	 */
	void onStartAction();

	/**
	 * Action for task itself<br>
	 */
	void onDoAction();

	/**
	 * Action for task end
	 */
	void onEndAction();

	/**
	 * Logging hook called with step labels. Task implements it as a no-op, so nothing is logged
	 * unless a subclass overrides it.
	 */
	void LogTask(String text);

}
