package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the end-of-season youth and retirement step (NameGenerator and its youth templates). */
@RunWith(RobolectricTestRunner.class)
public class SeasonEndRulesTest {

    private static Player playerFrom(String country) {
        Player player = new Player();
        player.setSummary(country);
        return player;
    }

    private static Set<String> column(Context context, String asset, String country) throws Exception {
        Set<String> names = new HashSet<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(";");
                if (parts[1].equals(country)) {
                    names.add(parts[0]);
                }
            }
        }
        return names;
    }

    @Test
    public void retireesOfAKnownCountryGetNamesFromThatCountrysLists() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NameGenerator generator = new NameGenerator(context);
        ArrayList<Player> retirees = new ArrayList<>();
        retirees.add(playerFrom("Italy"));
        retirees.add(playerFrom("Italy"));

        ArrayList names = generator.generateNames(retirees);

        Set<String> firstNames = column(context, "first_names.csv", "Italy");
        Set<String> surnames = column(context, "surnames.csv", "Italy");
        assertEquals(2, names.size());
        for (Object o : names) {
            Pair pair = (Pair) o;
            assertEquals("Italy", pair.second);
            String[] full = ((String) pair.first).split(" ", 2);
            assertTrue(firstNames.contains(full[0]));
            assertTrue(surnames.contains(full[1]));
        }
    }

    @Test
    public void aRetireeFromAnUnlistedCountryIsNamedAfterAListedOne() {
        NameGenerator generator = new NameGenerator(RuntimeEnvironment.getApplication());
        ArrayList<Player> retirees = new ArrayList<>();
        retirees.add(playerFrom("Atlantis"));

        ArrayList names = generator.generateNames(retirees);

        assertEquals(1, names.size());
        assertNotEquals("Atlantis", ((Pair) names.get(0)).second);
    }

    @Test
    public void everyRetireePositionFindsAYouthTemplateAndOthersFindNone() {
        NameGenerator generator = new NameGenerator(RuntimeEnvironment.getApplication());
        // The retiring screen asks for a template by the retiree's position group (0 goalkeeper to
        // 3 forward) and variant (0 or 1).
        for (int group = 0; group <= 3; group++) {
            for (int variant = 0; variant <= 1; variant++) {
                PlayerRatings template = generator.randomPlayer(group, variant);
                assertNotNull("group " + group + " variant " + variant, template);
                assertEquals(group, template.getPositionType());
                assertEquals(variant, template.getRole());
            }
        }
        assertNull(generator.randomPlayer(7, 0));
        assertNull(generator.randomPlayer(1, 5));
    }
}
