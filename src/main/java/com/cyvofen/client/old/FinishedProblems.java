/*
 * Collects finished problems in the order they are added, duplicates included.
 */
package com.cyvofen.client.old;

import com.cyvofen.client.bean.Problem;

import java.util.ArrayList;
import java.util.List;

/**
 * The problems a user has already done.
 */
public class FinishedProblems {
	private List<Problem> problems = new ArrayList<Problem>();

	public List<Problem> getProblems() {
		// The live list is returned, so changes made by callers change this object.
		return problems;
	}

	public void addProblem(Problem problem) {
		problems.add(problem);
	}
}
