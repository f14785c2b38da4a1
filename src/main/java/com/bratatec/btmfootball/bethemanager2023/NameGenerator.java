/*
 * Builds random player names from per-country first-name and surname lists, and serves random
 * youth rating templates by nation and age. The constructor reads three asset files once: the
 * youth file into a nation-to-age-to-list map, then the two semicolon-separated "name;country"
 * files into lists keyed by country. generateNames groups players by nationality, replacing any
 * nationality outside a fixed list with a random one from it, then draws one first name and one
 * surname per player. randomPlayer picks one template for an exact nation and age, or returns
 * null.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class NameGenerator {
    /**
     * Outer key is the nation code, inner key the age; each list holds every template read for
     * that pair, duplicates included.
     */
    private final Map<Integer, Map<Integer, List<PlayerRatings>>> playersByNationAndAge = new HashMap<>();
    /**
     * Keyed by the exact country text in the second column of the CSV, which must match the
     * spellings in the fixed country lists to be used.
     */
    private final Map<String, List<String>> firstNamesByCountry = new HashMap<>();
    private final Map<String, List<String>> surnamesByCountry = new HashMap<>();


    /**
     * Read errors in the youth file are only logged, but an IOException from either names file is
     * rethrown as RuntimeException, so construction fails.
     */
    public NameGenerator(Context context) {
        loadYouthPlayers(context);
        try {
            loadNames(context);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private String randomCountry() {
        String[] countries = new String[]{
                "Albania", "Algeria", "Angola", "Argentina", "Australia", "Austria", "Belgium",
                "Bosnia and Herzegovina", "Brazil", "Burkina Faso", "Cameroon", "Canada", "Cape Verde",
                "Chile", "Colombia", "Costa Rica", "Croatia", "Czech Republic", "Denmark", "DR Congo",
                "Ecuador", "Egypt", "England", "Finland", "France", "Gambia", "Georgia", "Germany",
                "Ghana", "Greece", "Guinea", "Hungary", "Iceland", "Iran", "Ireland", "Israel", "Italy",
                "Ivory Coast", "Jamaica", "Japan", "Kosovo", "Macedonia", "Mali", "Mexico", "Montenegro",
                "Morocco", "Netherlands", "Nigeria", "Northern Ireland", "Norway", "Paraguay", "Peru",
                "Poland", "Portugal", "Romania", "Russia", "Scotland", "Senegal", "Serbia", "Slovakia",
                "Slovenia", "South Korea", "Spain", "Sweden", "Switzerland", "Tunisia", "Turkey",
                "Ukraine", "United States of America", "Uruguay", "Venezuela", "Wales", "Zambia"
        };
        Random random = new Random();
        // nextInt(73) returns 0..72, matching the 73 entries above; the bound must change whenever
        // the array does.
        int randomIndex = random.nextInt(73);

        return countries[randomIndex];
    }

    private boolean isKnownCountry(String country) {
        String[] knownCountries = new String[]{
                "Albania", "Algeria", "Angola", "Argentina", "Australia", "Austria", "Belgium",
                "Bosnia and Herzegovina", "Brazil", "Burkina Faso", "Cameroon", "Canada", "Cape Verde",
                "Chile", "Colombia", "Costa Rica", "Croatia", "Czech Republic", "Denmark", "DR Congo",
                "Ecuador", "Egypt", "England", "Finland", "France", "Gambia", "Georgia", "Germany",
                "Ghana", "Greece", "Guinea", "Hungary", "Iceland", "Iran", "Ireland", "Israel", "Italy",
                "Ivory Coast", "Jamaica", "Japan", "Kosovo", "Macedonia", "Mali", "Mexico", "Montenegro",
                "Morocco", "Netherlands", "Nigeria", "Northern Ireland", "Norway", "Paraguay", "Peru",
                "Poland", "Portugal", "Romania", "Russia", "Scotland", "Senegal", "Serbia", "Slovakia",
                "Slovenia", "South Korea", "Spain", "Sweden", "Switzerland", "Tunisia", "Turkey",
                "Ukraine", "United States of America", "Uruguay", "Venezuela", "Wales", "Zambia"
        };
        // This is an exact, case-sensitive match against the same list randomCountry draws from,
        // so the two arrays must stay in step; a null nationality is not found.
        return Arrays.asList(knownCountries).contains(country);
    }

    private void loadFirstNames(Context context) throws IOException {
        // No charset is given here, unlike the youth file, which is read explicitly as UTF-8.
        BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open("first_names.csv")));
        String line;
        int count = 0; // Contador para acompanhar o progresso
        while ((line = br.readLine()) != null) {
            String[] parts = line.split(";");
            String name = parts[0];
            // Each line needs at least one ';', or reading parts[1] throws
            // ArrayIndexOutOfBoundsException; fields after the second are ignored.
            String country = parts[1];
            firstNamesByCountry
                    .computeIfAbsent(country, k -> new ArrayList<>())
                    .add(name);
            count++;
            if (count % 100 == 0) { // Progresso a cada 100 linhas
                System.out.println("Processados " + count + " primeiros nomes...");
            }
        }
        br.close();
    }

    private void loadNames(Context context) throws IOException {
        // First names are loaded before surnames; an exception in the first file means the
        // surnames are never read.
        loadFirstNames(context);
        loadSurnames(context);
    }

    private void loadSurnames(Context context) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open("surnames.csv")));
        String line;
        while ((line = br.readLine()) != null) {
            String[] parts = line.split(";");
            String name = parts[0];
            String country = parts[1];
            surnamesByCountry
                    .computeIfAbsent(country, k -> new ArrayList<>())
                    .add(name);
        }
        br.close();
    }

    /**
     * The two computeIfAbsent calls create the nation's map and the age's list the first time each
     * is seen, so callers need no setup.
     */
    public void addPlayer(PlayerRatings player) {
        playersByNationAndAge
                .computeIfAbsent(player.getNation(), k -> new HashMap<>())
                .computeIfAbsent(player.getAge(), k -> new ArrayList<>())
                .add(player);
    }

    public ArrayList generateNames(ArrayList<Player> players) {
        ArrayList<Pair<String, String>> generatedPlayers  = new ArrayList<>();

        Map<String, List<Player>> playersByCountry = new HashMap<>();
        for (Player player : players) {
            String country = player.getNationality();
            // Unknown nationalities are replaced one player at a time, so two players with the
            // same unrecognised nationality can end up in different countries.
            if (!isKnownCountry(country))
                country = randomCountry();
            // getOrDefault followed by put creates the list for a new country and stores it; for
            // an existing country the put is redundant.
            List<Player> countryPlayers = playersByCountry.getOrDefault(country, new ArrayList<>());
            countryPlayers.add(player);
            playersByCountry.put(country, countryPlayers);
        }

        for (Map.Entry<String, List<Player>> entry : playersByCountry.entrySet()) {
            String country = entry.getKey();
            List<Player> playersP = entry.getValue();
            List<String> names = firstNamesByCountry.getOrDefault(country, new ArrayList<>());
            List<String> surnames = surnamesByCountry.getOrDefault(country, new ArrayList<>());

            // Countries with no loaded first names or no loaded surnames are skipped. The result
            // can therefore hold fewer pairs than there are players, as the closing log line
            // shows.
            if (names.isEmpty() || surnames.isEmpty()) {
                System.err.println("Sem nomes para a nação: " + country); // Nação sem nomes ou apelidos carregados
                continue;
            }

            Random random = new Random();

            // Um nome gerado por jogador da nação
            synchronized (this) {
                for (Player player : playersP) {
                    // Names are drawn with replacement, so two players can get the same full name.
                    // The pairs carry only the name and country, and their order follows HashMap
                    // iteration, not the input order.
                    String name = names.get(random.nextInt(names.size()));
                    String surname = surnames.get(random.nextInt(surnames.size()));
                    generatedPlayers.add(new Pair<>(name + " " + surname, country));
                }
            }
        }

        System.out.println("Nomes gerados: " + generatedPlayers.size() + " para " + players.size() + " jogadores.");
        return generatedPlayers;
    }

    /**
     * Returns the stored template object itself, so any change a caller makes to it also changes
     * later draws.
     */
    public PlayerRatings randomPlayer(int nation, int age) {
        Map<Integer, List<PlayerRatings>> nationPlayers = playersByNationAndAge.get(nation);
        if (nationPlayers == null) return null;

        List<PlayerRatings> playerList = nationPlayers.get(age);
        if (playerList == null || playerList.isEmpty()) return null;

        Random random = new Random();
        PlayerRatings player = playerList.get(random.nextInt(playerList.size()));
        Log.d("CREATE", "----random player: " +player.getPrimaryRating() + " " +player.getSecondaryRating() + "    " +player.getNation() + " " + player.getAge());

        return player;
    }

    void loadYouthPlayers(Context context) {
        // Clearing first makes a second call replace the templates instead of adding duplicates.
        playersByNationAndAge.clear();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("players_youth_btm25.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] values = line.split(";");

                // Validação mínima
                if (values.length < 13) {
                    System.err.println("Linha incompleta ignorada: " + line);
                    continue;
                }

                try {
                    // The field order is fixed: nation, age, then eight outfield ratings, then
                    // three goalkeeper ratings.
                    int nation = Integer.parseInt(values[0]);
                    int age = Integer.parseInt(values[1]);
                    int passing = Integer.parseInt(values[2]);
                    int dribbling = Integer.parseInt(values[3]);
                    int shooting = Integer.parseInt(values[4]);
                    int pace = Integer.parseInt(values[5]);
                    int stamina = Integer.parseInt(values[6]);
                    int physicality = Integer.parseInt(values[7]);
                    int tackling = Integer.parseInt(values[8]);
                    int jumping = Integer.parseInt(values[9]);
                    int gkMark = Integer.parseInt(values[10]);
                    int gkHandling = Integer.parseInt(values[11]);
                    int gkDive = Integer.parseInt(values[12]);

                    PlayerRatings player = new PlayerRatings(nation, age, passing, dribbling, shooting, pace,
                            stamina, physicality, tackling, jumping, gkMark, gkHandling, gkDive);
                    addPlayer(player);
                } catch (NumberFormatException ex) {
                    System.err.println("Erro ao processar linha: " + line);
                }
            }
        } catch (IOException e) {
            // An I/O failure leaves the map empty or partly filled, so randomPlayer then returns
            // null for the affected nations and ages.
            Log.e("error","An error occurred", e);
        }
    }
}
