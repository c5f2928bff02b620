/*
 * Keeps problems in the order they are added; getRoadMap hands back the live list, not a copy.
 */
package com.cyvofen.client.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词路线图
 */
public class RoadMap
{
    private List<Problem> roadMap = new ArrayList<Problem>();

    public List<Problem> getRoadMap()
    {
        return roadMap;
    }
    
    public void addRoadMap(final Problem problem)
    {
        roadMap.add(problem);
    }
}
