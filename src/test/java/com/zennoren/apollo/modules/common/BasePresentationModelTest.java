package com.zennoren.apollo.modules.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robobinding.property.PropertyChangeListener;

import java.util.ArrayList;
import java.util.List;

/** RoboBinding views refresh when their presentation model fires the property they are bound to. */
public class BasePresentationModelTest {

    public static class ScorePM extends BasePresentationModel {
        public String getScore() {
            return "1";
        }

        public String getRank() {
            return "2";
        }
    }

    @Test
    public void firedPropertiesReachTheirBindings() {
        ScorePM pm = new ScorePM();
        final List<String> refreshed = new ArrayList<>();
        for (final String name : new String[]{"score", "rank"}) {
            pm.getPresentationModelChangeSupport().addPropertyChangeListener(name, new PropertyChangeListener() {
                @Override
                public void propertyChanged() {
                    refreshed.add(name);
                }
            });
        }

        pm.firePropertyChange("score");
        assertEquals("[score]", refreshed.toString());

        refreshed.clear();
        pm.firePropertyChange(new String[]{"rank", "score"});
        assertEquals("[rank, score]", refreshed.toString());

        refreshed.clear();
        pm.firePropertyChange();
        assertEquals(2, refreshed.size());
    }
}
