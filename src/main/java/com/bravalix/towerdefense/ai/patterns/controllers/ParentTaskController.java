package com.bravalix.towerdefense.ai.patterns.controllers;

import com.bravalix.towerdefense.ai.patterns.task.Task;

import java.util.ArrayList;

/**
 * Controller of a selector or sequence: also holds the child tasks, in the order they run.
 */
public class ParentTaskController extends LeafTaskController {
	protected ArrayList<Task> mSubtasks = new ArrayList<Task>();

	public ParentTaskController(Task pTask) {
		super(pTask);
	}

	public void add(Task pTask) {
		mSubtasks.add(pTask);
	}

	public ArrayList<Task> getSubtasks() {
		return mSubtasks;
	}

	/**
	 * Resets the children too, so the next run starts again from the first child.
	 */
	@Override
	public void reset() {
		super.reset();
		for (Task task : mSubtasks) {
			task.getTaskController().reset();
		}
	}
}
