/*
 * Drives a MatchMomentumChartView with a simulated match: a Runnable on the main-thread Handler
 * runs every 120 ms, one run per match minute. Each tick moves the momentum by a random step,
 * clamps it to ±12 and adds it as the entry for the current minute. A tick also switches the chart
 * to half-time mode once, at minute 45, and adds fixed events at minutes 12, 13, 14, 28 and 66.
 * onCreate sets up the layout and chart and posts the first tick, and onDestroy removes any
 * pending tick.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Random;

public class teste_chartBar_sofascore extends AppCompatActivity {

    private MatchMomentumChartView momentumChart;

    /**
     * Bound to the main looper so every tick runs on the UI thread, where the chart view can be
     * changed.
     */
    private final Handler mainHandler =
            new Handler(Looper.getMainLooper());

    private final Random random = new Random();

    // minuto atual
    private int minute = 0;

    /**
     * Running momentum, starting at 2 and kept within -12..12 after each tick.
     */
    int momentum = 2;
    /**
     * Makes the half-time switch happen at most once.
     */
    private boolean halfTimeReached = false;

    // ===== SIMULADOR DE JOGO =====
    private final Runnable tickRunnable =
            new Runnable() {
                @Override
                public void run() {

                    // Step of 0 to 4, negated when nextDouble exceeds 0.5, so up and down are
                    // about equally likely.
                    int delta =
                            random.nextInt(5);

                    if (random.nextDouble() > 0.5)
                        delta =
                                -delta;

                    momentum += delta;

                    // limitar valores entre -12 e 12
                    if (momentum > 12) {
                        // E.g. momentum 10 plus a step of 4 gives 14, which is stored as 12.
                        momentum = 12;
                    } else if (momentum < -12) {
                        momentum = -12;
                    }

// intervalo (45')
                    if (!halfTimeReached && minute == 45) {

                        // Set before the chart calls; minute only rises, so 45 is also reached on
                        // just one tick.
                        halfTimeReached = true;

                        // acende linha verde
                        momentumChart.setHalfTimeStyle(
                                true,
                                Color.GREEN,
                                9f
                        );

                        // ativa modo meio-tempo
                        momentumChart.updateExtraTimeRange(true);
                    }


                    // One entry per tick, keyed by the minute before it is incremented, so the
                    // first entry is minute 0.
                    momentumChart
                            .addMomentumEntry(
                                    minute,
                                    momentum
                            );

                    // Scripted events: each MatchEvent carries the minute, a number and a label,
                    // and the side chooses which team it is added for.
                    if (minute == 12) {
                        momentumChart.addEvent(
                                new MatchEvent(
                                        12,
                                        1,
                                        "Goal"
                                ),
                                MatchMomentumChartView.TeamSide.HOME
                        );
                    }

                    if (minute == 13) {
                        momentumChart.addEvent(
                                new MatchEvent(
                                        13,
                                        1,
                                        "Goal"
                                ),
                                MatchMomentumChartView.TeamSide.AWAY
                        );
                    }

                    if (minute == 14) {
                        momentumChart.addEvent(
                                new MatchEvent(
                                        14,
                                        1,
                                        "Goal"
                                ),
                                MatchMomentumChartView.TeamSide.HOME
                        );
                    }
                    if (minute == 28) {
                        momentumChart.addEvent(
                                new MatchEvent(
                                        28,
                                        7,
                                        "double yellow"
                                ),
                                MatchMomentumChartView.TeamSide.AWAY
                        );
                    }
                    if (minute == 66) {
                        momentumChart.addEvent(
                                new MatchEvent(
                                        66,
                                        9,
                                        "goal disallowed"
                                ),
                                MatchMomentumChartView.TeamSide.AWAY
                        );
                    }
                    // Incremented before the check, so the tick at minute 95 still reposts;
                    // entries run from minute 0 to 96, 97 ticks over about 11.5 s.
                    minute++;

                    if (minute <= 96)
                        mainHandler
                                .postDelayed(this, 120);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(R.layout.frame_simul);

        // Aplicar padding de acordo com barras do sistema (modo imersivo)
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.root_main_frame_simul), (v, insets) -> {

                    Insets bars =
                            insets.getInsets(
                                    WindowInsetsCompat.Type.systemBars()
                            );

                    // EdgeToEdge lets content draw under the system bars, so the root is padded by
                    // their insets; the insets are returned unconsumed.
                    v.setPadding(
                            bars.left,
                            bars.top,
                            bars.right,
                            bars.bottom
                    );

                    return insets;
                }
        );



        // ================= MOMENTUM GRAPH =================

        momentumChart =
                findViewById(
                        R.id.chart_momentum
                );

        // The range starts at 45 minutes, before the half-time calls the tick makes.
        momentumChart.setMaxMinutes(45);

        // iniciar simulação
        mainHandler.post(tickRunnable);

    }

    @Override
    protected void onDestroy() {
        // Removes queued ticks so none runs against the chart after the activity is destroyed.
        mainHandler.removeCallbacks(tickRunnable);
        super.onDestroy();
    }

}
