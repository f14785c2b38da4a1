/*
 * Keeps one process-wide Socket.IO connection: a static socket built on demand with the token in
 * its handshake query, plus one set of protocol listeners that pass connect, disconnect, token and
 * update events to the current callback. Callers are expected to call init(token, version) first,
 * then use ensureConnected, runAfterConnected or emitWhenConnected to defer work until "connect"
 * fires. Listeners added by callers are kept in global and per-context maps so they can be removed
 * one by one or re-attached when the socket is rebuilt for a new token. A stack of weak callback
 * references picks which receiver gets events, and process start/stop emits presence events for
 * the joined room. sendReady retries with a generation counter, so a newer call or
 * cancelReadyRetries stops older retry chains.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * Gerenciador Android de Socket.IO.
 * - Mantém 1 conexão compartilhada
 * - Gerencia execução em main thread
 * - Permite registrar e remover listeners por evento (globais ou por contexto)
 * - ensureConnected + runAfterConnected
 * - sendReady com retries e cancelamento
 */
public class SocketManagerAndroid
        implements DefaultLifecycleObserver {

    private static final String TAG = "SocketManager";
    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
     */
    private static final SocketManagerAndroid ourInstance = new SocketManagerAndroid();

    // ---------------------------------------------------------------------
    // Estado interno
    // ---------------------------------------------------------------------
    private static Socket mSocket;
    /**
     * Read by setupSocket only when a socket is built, so a changed value reaches the server only
     * on the next construction; ensureConnected will not connect while it is null or empty.
     */
    private String token;
    /**
     * Sent in the "sendVersion" payload on each connect, replaced by "0" when null.
     */
    private String versionName;

    /**
     * Read only by onStop, which skips "playerLeft" when it is true; onStart does not check it.
     */
    private boolean isVsCPU = false;

    /**
     * Together with hasJoinedRoom and a non-null currentRoomId, gates the presence emits in
     * onStart and onStop.
     */
    private volatile boolean presenceEnabled = false;
    /**
     * Set by markJoinedRoom and cleared by disablePresenceReporting.
     */
    private volatile boolean hasJoinedRoom = false;


    /**
     * Suppresses only the onStart emits; onStop ignores it.
     */
    private volatile boolean hasLeftToTactics = false;

    /**
     * Set by enterMaintenanceMode; while true, emitWhenConnected, both runAfterConnected overloads
     * and the lifecycle emits return without doing anything.
     */
    private volatile boolean maintenanceActive = false;

    /**
     * Lets connect start only one mSocket.connect at a time. It is cleared by the one-shot
     * handlers in connect, by the protocol disconnect and connect_error listeners, and by
     * disconnect and updateTokenAndReconnect.
     */
    private final AtomicBoolean isConnecting = new AtomicBoolean(false);

    // evita rebinding desnecessário dos listeners globais
    private boolean areListenersSetUp = false;

    // eventos registrados via addListener
    private final Set<String> registeredEvents = new HashSet<>();

    // Mapa lógico de listeners por contexto (activity/fragment/etc.)
// activityKey -> (eventName -> listener)
    private final Map<String, Map<String, Emitter.Listener>> activityListeners = new HashMap<>();

    // eventName -> listener global (para remoção fácil e consistente)
    private final Map<String, Emitter.Listener> globalListeners = new HashMap<>();

    // Controle de roomId e callback
    private volatile String currentRoomId;
    /**
     * Receiver of forwarded events, held strongly, unlike the stack entries; set directly by
     * setSocketCallback or recomputed by pushCallback and popCallback.
     */
    private SocketCallback callback;

    // === callback atual (fila) ===
// fila de callbacks (WEAK para evitar leaks)
    private final Deque<WeakReference<SocketCallback>> callbackStack = new ArrayDeque<>();

    // === cancelamento de retries do “sendReady” ===
    private final AtomicInteger readySeq = new AtomicInteger(0);

    // ---------------------------------------------------------------------
    // Handlers utilitários
    // ---------------------------------------------------------------------
    private final Handler main = new Handler(Looper.getMainLooper());

    // ---------------------------------------------------------------------
    // Tipos auxiliares
    // ---------------------------------------------------------------------
    public interface SocketCallback {
        /**
         * Posted to the main thread after every "connect", including automatic reconnects, and
         * from setupSocketListeners when the socket is already connected.
         */
        void onConnectSocket();
        /**
         * Receives the raw arguments of the connect_error event.
         */
        void onConnectError(Object... args);
        void onDisconnect();
        /**
         * Called directly on the socket's event thread, not posted to the main thread like the
         * other methods.
         */
        void onNewMessage(JSONObject msg);
        void onTokenExpired();
        void onTokenRenewed(boolean success);
        void onCheckToken();
        /**
         * Receives an empty string when the payload has no "updateUrl".
         */
        void onUpdateRequired(String updateUrl);
    }

    // ---------------------------------------------------------------------
    // Singleton
    // ---------------------------------------------------------------------
    private SocketManagerAndroid() { }

    // ---------------------------------------------------------------------
    // Expose underlying socket (apenas se realmente necessário)
    // ---------------------------------------------------------------------
    static Socket sharedSocket() {
        // Reads the static field at call time, so it returns null before setupSocket and after
        // disconnect.
        return mSocket;
    }

    public static SocketManagerAndroid getInstance() {
        return ourInstance;
    }

    // === Callback helpers ===
    private SocketCallback getTopCallback() {
        // Dead references are dropped first; the walk then goes from the tail (newest push) toward
        // the head and returns the first live callback, or null when none is left.
        pruneDeadCallbacks();
        final Iterator<WeakReference<SocketCallback>> it = callbackStack.descendingIterator();
        while (it.hasNext()) {
            SocketCallback c = it.next().get();
            if (c != null) return c;
        }
        return null;
    }

    private void postToMain(Runnable r) {
        // Always queues r for a later turn of the main looper, even when called from the main
        // thread.
        main.post(r);
    }

    // === Prune dead weak refs ===
    private void pruneDeadCallbacks() {
        // Java 8+: Deque é Collection -> removeIf funciona
        callbackStack.removeIf(ref -> ref.get() == null);
    }

    // seq identifica a geração; retries de gerações canceladas são ignorados
    private void sendReadyInternal(final String code,
                                   final int    seq,
                                   final int    attempt,
                                   final int    attempts,
                                   final long   timeoutMs) {

        // attempt counts from 1, so with sendReady's attempts of 3, attempts 1 to 3 are sent and
        // the call for attempt 4 stops here.
        if (attempt > attempts) {
            Log.w(TAG, "sendReady: timeout (max attempts). seq=" + seq);
            return;
        }
        // While disconnected, this re-checks every 200 ms without using up an attempt, until the
        // socket connects or seq becomes stale; this wait has no limit of its own.
        if (mSocket == null || !mSocket.connected()) {
            main.postDelayed(() -> {
                if (seq != readySeq.get()) return;      // cancelado
                sendReadyInternal(code, seq, attempt, attempts, timeoutMs);
            }, 200);
            return;
        }

        Log.d(TAG, "sendReady attempt " + attempt + "/" + attempts + " seq=" + seq);

        // Shared by the ACK callback and the watchdog below; whichever flips it first handles the
        // attempt, so each attempt leads to at most one retry.
        final java.util.concurrent.atomic.AtomicBoolean acked = new java.util.concurrent.atomic.AtomicBoolean(false);

        mSocket.emit("playerReadyForActivity_v2", code, (Ack) args -> {
            // A newer sendReady or cancelReadyRetries has moved readySeq on, so a late ACK from an
            // older chain does nothing.
            if (seq != readySeq.get()) return;         // chamado tardio → ignora
            if (!acked.compareAndSet(false, true)) return;
            // The first ACK argument is compared as a string; anything but "OK", including an ACK
            // with no arguments, counts as a failure.
            Object status = (args != null && args.length > 0) ? String.valueOf(args[0]) : null;
            if ("OK".equals(status)) {
                Log.d(TAG, "sendReady ACK OK (attempt " + attempt + ", seq=" + seq + ")");
            } else {
                // Backoff doubles and is capped at 2000 ms: starting from sendReady's 1000, the
                // delays are min(2000, 2000) = 2000 and then min(4000, 2000) = 2000.
                long delay = Math.min(timeoutMs * 2, 2000L);
                main.postDelayed(() -> {
                    if (seq != readySeq.get()) return;
                    sendReadyInternal(code, seq, attempt + 1, attempts, delay);
                }, delay);
            }
        });

        // watchdog
        main.postDelayed(() -> {
            // The watchdog fires timeoutMs after the emit; a stale seq means this chain was
            // cancelled.
            if (seq != readySeq.get()) return;         // cancelado
            if (acked.compareAndSet(false, true)) {
                Log.d(TAG, "sendReady timed out (attempt " + attempt + ", seq=" + seq + ")");
                // Without an ACK in time, the next attempt is sent at once with the doubled,
                // capped timeout, unlike the ACK failure path, which waits first.
                sendReadyInternal(code, seq, attempt + 1, attempts, Math.min(timeoutMs * 2, 2000L));
            }
        }, timeoutMs);
    }


    // ---------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------

    public synchronized void addListener(String eventName, Emitter.Listener listener) {
        // Does nothing while no socket exists, and the listener is not stored, so a later rebuild
        // will not attach it.
        if (mSocket == null) return;

        // Replacing an event's global listener detaches the previous one; a context listener for
        // the same event stays attached.
        Emitter.Listener old = globalListeners.put(eventName, listener);
        if (old != null) {
            mSocket.off(eventName, old);
            registeredEvents.remove(eventName);
        }
        mSocket.on(eventName, listener);
        registeredEvents.add(eventName);
    }

    public void cancelReadyRetries() {
        // Any retry, watchdog or delayed send that captured an earlier seq sees the mismatch and
        // stops.
        readySeq.incrementAndGet();
    }

    /**
     * Força tentativa explícita de conexão.
     */
    public void connect() {
        Log.d(TAG, "connect() com areListenersSetUp = " + areListenersSetUp);
        // Garantir socket criado
        if (mSocket == null) {
            // setupSocket reads the current token into the handshake query.
            setupSocket();
        }
        if (!areListenersSetUp) {
            setupSocketListeners();
        }
        // The compare-and-set lets only the first caller start an attempt while one is pending; an
        // already connected socket is left alone.
        if (!mSocket.connected() && isConnecting.compareAndSet(false, true)) {
            // Each one-shot handler fires once and detaches itself, so the flag clears on
            // whichever outcome comes first.
            mSocket.once("connect",       (Object... args) -> isConnecting.set(false));
            mSocket.once("connect_error", (Object... args) -> isConnecting.set(false));
            mSocket.once("disconnect",    (Object... args) -> isConnecting.set(false));

            Log.d(TAG, "Tentando conectar...");
            mSocket.connect();
        }
    }

    public String currentToken() {
        return token;
    }

    public void disablePresenceReporting() {
        presenceEnabled = false;
        hasJoinedRoom = false;
    }

    /**
     * Desconecta e descarta o socket, se existir.
     */
    public void disconnect() {
        Log.d(TAG, "disconnect()");
        if (mSocket != null) {
            try {
                // off() with no arguments removes every handler, both protocol and caller
                // listeners; the global and context maps keep their entries, but this method does
                // not re-attach them.
                mSocket.off();
            } catch (Exception ignore) {}
            try {
                mSocket.disconnect();
            } catch (Exception ignore) {}
            // The next setupSocket then builds a fresh socket with whatever token is current.
            mSocket = null;
        }
        registeredEvents.clear();
        // Lets the next setupSocketListeners bind the protocol listeners again on the new socket.
        areListenersSetUp = false;
        isConnecting.set(false);
    }

    /**
     * Fire-and-forget: the two-argument runAfterConnected has no timeout callback, so if no
     * connect arrives within 5000 ms the emit is dropped silently.
     */
    public void emitWhenConnected(String event, Object... args) {
        if (maintenanceActive) {
            Log.d(TAG, "emit drop (maintenance): " + event);
            return;
        }
        runAfterConnected(() -> {
            // Checked again on the main thread because the socket may have been disposed after
            // this task was scheduled.
            if (mSocket == null) {
                Log.w(TAG, "emit drop (socket null): " + event);
                return;
            }
            try {
                mSocket.emit(event, args);
            } catch (Exception e) {
                Log.w(TAG, "emit failed: " + event, e);
            }
        }, 5000);
    }

    public void enablePresenceReporting() {
        presenceEnabled = true;
    }

    // ---------------  Conexão / ciclo de vida  ------------------------------

    /**
     * Garante socket criado, listeners montados e conecta se necessário – mas NÃO executa nada depois.
     * Use junto de runAfterConnected quando quiser executar algo.
     */
    public void ensureConnected() {
        Log.d(TAG, "ensureConnected()" );
        // The socket and protocol listeners are built even without a token; setupSocket keeps an
        // existing socket, so one built here keeps a query without a token.
        if (mSocket == null) {
            setupSocket();
        }
        if (!areListenersSetUp) {
            setupSocketListeners();
        }
        // Without a token this returns without connecting, so work queued with runAfterConnected
        // waits only for another path to connect.
        if (token == null || token.isEmpty()) {
            // sem token, não tenta conectar
            Log.d(TAG, "ensureConnected: skip, token ainda não disponível");
            return;
        }
        // The flag check avoids redundant calls; connect re-checks it atomically.
        if (!isSocketConnected() && !isConnecting.get()) {
            connect();
        }
    }

    public void enterMaintenanceMode() {
        maintenanceActive = true;
    }

    public String getCurrentRoomId() { 
        return currentRoomId; 
    }

    // devolve eventos que o Java registrou via addListener
    public synchronized Set<String> getEvents() {
        // Returns a copy, so callers cannot change the internal set; it holds names from both
        // addListener overloads.
        return new HashSet<>(registeredEvents);
    }

    public Socket getSocket() {
        return mSocket;
    }

    /**
     * Retorna uma representação de quantos handlers são registrados no mSocket para cada evento
     * que este gerenciador registrou via addListener(...).
     */
    public synchronized Map<String, Integer> getUnderlyingHandlerCounts() {
        Map<String, Integer> counts = new HashMap<>();
        if (mSocket == null) return counts;
        try {
            for (String ev : registeredEvents) {
                // listeners(ev) counts every handler on the socket for that event, not only those
                // added through the maps, so "connect" can show protocol and waiting handlers as
                // well.
                List<?> handlers = mSocket.listeners(ev);
                counts.put(ev, handlers != null ? handlers.size() : 0);
            }
        } catch (Throwable t) {
            // A failure part way through still returns the counts gathered so far.
            Log.w(TAG, "getUnderlyingHandlerCounts failed", t);
        }
        return counts;
    }

    public void init(String token, String versionName) {
        // === configuração inicial do socket ===
        this.versionName = versionName;
        // Both fields are set before setupSocket reads them; if a socket already exists it is
        // kept, so the new token reaches the handshake only when no socket existed.
        this.token = token;

        // setupSocketListeners dereferences mSocket without a null check, so setupSocket must run
        // first.
        setupSocket();
        setupSocketListeners();
    }

    public boolean isMaintenanceActive() {
        return maintenanceActive;
    }

    public Boolean isSocketConnected() {
        // Returns false, never null, when no socket exists.
        return mSocket != null && mSocket.connected();
    }

    // log/dump de todos os listeners gerenciados pelo Java wrapper
    public synchronized void logAllListeners() {
        Log.d(TAG, "=== SOCKET LISTENERS DUMP ===");
        // Only events in registeredEvents appear; with none, the dump prints just its header and
        // footer.
        Map<String, Integer> underlying = getUnderlyingHandlerCounts();
        if (!underlying.isEmpty()) {
            Log.d(TAG, "-- Underlying mSocket handler counts --");
            for (Map.Entry<String, Integer> en : underlying.entrySet()) {
                Log.d(TAG, "  " + en.getKey() + " => " + en.getValue());
            }
        }
        Log.d(TAG, "=== END DUMP ===");
    }

    public void markJoinedRoom(String roomId) {
        this.setCurrentRoomId(roomId);
        hasJoinedRoom = true;
    }

    // Process Lifecycle Owner
    @Override public void onStart(LifecycleOwner owner) {
        // Runs when the whole process comes to the foreground, once init() has registered this
        // observer.
        if (maintenanceActive) return;
        Log.d("SocketManager onStart", "onStart ---> hasLeftToTactics: " + hasLeftToTactics);
        // Presence is re-announced only when enabled, a room is joined and known, and the tactics
        // flag is not set.
        if (presenceEnabled && hasJoinedRoom && currentRoomId != null &&
                !hasLeftToTactics) {
            Log.d("Emmitter", "playerJoined 4");
            // checkGameState is requested before playerJoined; each goes through
            // emitWhenConnected, so each is dropped if no connect arrives within 5000 ms.
            emitWhenConnected("checkGameState", this.currentRoomId );
            emitWhenConnected("playerJoined", this.currentRoomId);
        }
    }

    @Override public void onStop(LifecycleOwner owner) {
        // Runs when the process goes to the background; vs-CPU matches skip playerLeft even though
        // onStart does not skip playerJoined for them.
        if (maintenanceActive || !presenceEnabled || !hasJoinedRoom || currentRoomId == null || isVsCPU) return;
        emitWhenConnected("playerLeft", this.currentRoomId);
        Log.d(TAG, "Process.onStop -> emit playerLeft " + this.currentRoomId);
    }

    public synchronized void popCallback(SocketCallback cb) {
        // marca o que sobrou removendo o cb correspondente e quaisquer mortos
        pruneDeadCallbacks();
        // Removes every entry referring to cb by identity, not only the newest one, along with
        // cleared references.
        callbackStack.removeIf(ref -> {
            SocketCallback c = ref.get();
            return c == null || c == cb;  // remove mortos e o cb que está saindo
        });
        // The current callback becomes the newest live entry, or null, even when cb was not the
        // current one; this also replaces anything set through setSocketCallback.
        this.callback = getTopCallback();              // vai pro anterior (ou null)
    }

    public synchronized void pushCallback(SocketCallback cb) {
        pruneDeadCallbacks();
        // evita duplicata “viva”
        for (WeakReference<SocketCallback> r : callbackStack) {
            // Comparison is by identity; if cb is already in the stack, the method returns without
            // making it current.
            if (r.get() == cb) return;
        }
        // Added at the tail, which getTopCallback treats as the top.
        callbackStack.addLast(new WeakReference<>(cb));
        this.callback = cb;
    }

    public synchronized void removeAllCustomListeners() {


        // Remove por Name os listeners via activityListeners
        if (mSocket != null) {
            // Only handlers recorded in the maps are detached; the protocol listeners and
            // areListenersSetUp are left as they are.
            for (Map<String, Emitter.Listener> map : activityListeners.values()) {
                for (Map.Entry<String, Emitter.Listener> en : map.entrySet()) {
                    mSocket.off(en.getKey(), en.getValue());
                }
            }
            // Remove global listeners
            for (Map.Entry<String, Emitter.Listener> en : globalListeners.entrySet()) {
                mSocket.off(en.getKey(), en.getValue());
            }
        }

        // With the maps cleared, a later updateTokenAndReconnect has nothing to re-attach.
        activityListeners.clear();
        globalListeners.clear();
        registeredEvents.clear();
    }

    public synchronized void removeListener(String eventName) {
        // When no socket exists, the maps are left unchanged.
        if (mSocket == null) return;

        // global?
        Emitter.Listener g = globalListeners.remove(eventName);
        // A global entry wins: once found, the method returns without looking at any context.
        if (g != null) {
            mSocket.off(eventName, g);
            registeredEvents.remove(eventName);
            return;
        }

        // por contexto? (varre todos os contextos)
        Emitter.Listener target = null;
        // The maps are HashMaps, so when several contexts hold the event, which one is picked is
        // unspecified, and only that one is removed per call.
        Map<String, Emitter.Listener> moduleMap = activityListeners.values().stream()
                .filter(m -> m.containsKey(eventName))
                .findFirst().orElse(null);

        if (moduleMap != null) {
            target = moduleMap.remove(eventName);
        }

        if (target != null) {
            mSocket.off(eventName, target);
            // The name leaves registeredEvents even if other contexts still have a listener
            // attached for it.
            registeredEvents.remove(eventName);
        }
    }

    /** Emite evento "sync" com lastSeq; o ACK é apenas logado. */
    public void requestDeltaSync(long lastSeq) {
        try {
            if (mSocket == null) setupSocket();
            if (!areListenersSetUp) setupSocketListeners();
            // connect() only starts an attempt, so the emit below is issued without waiting for
            // "connect".
            if (!isSocketConnected()) connect();

            mSocket.emit("sync",
                    new JSONObject().put("lastSeq", lastSeq),
                    (Ack) (Object... args) -> {
                        Object ack = (args != null && args.length > 0) ? args[0] : "(no args)";
                        Log.d(TAG, "sync ACK => " + ack);
                    });
        } catch (Exception e) {
            // Also catches the JSONException that JSONObject.put can throw.
            Log.w(TAG, "requestDeltaSync failed", e);
        }
    }

    /**
     * Executa imediatamente se conectado, senão tenta conectar e roda assim que "connect" disparar.
     * timeoutMs: tempo limite para abortar silenciosamente se não houver conexão.
     */
    public void runAfterConnected(Runnable onReady, long timeoutMs) {
        if (maintenanceActive) {
            Log.d(TAG, "skip ensureConnected (maintenance)");
            return;
        }
        // When already connected, onReady is posted to the main thread rather than run inline.
        if (isSocketConnected()) {
            new Handler(Looper.getMainLooper()).post(onReady);
            return;
        }

        // The one-element array lets the timeout lambda below reach the same listener instance the
        // anonymous class removes from itself.
        final Emitter.Listener[] connectListener = new Emitter.Listener[1];

        connectListener[0] = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // remove-se a si mesmo
                try {
                    sharedSocket().off("connect", this);
                } catch (Exception ignore) {}
                new Handler(Looper.getMainLooper()).post(onReady);
            }
        };
        if (mSocket == null) {
            setupSocket();
        }
        if (mSocket != null) {
            mSocket.on("connect", connectListener[0]);
        }
        // Timeout fallback
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The timeout only detaches the waiting listener; onReady is not run and the caller
            // gets no notice. If connect already fired, this off is a no-op.
            if (mSocket != null)
                mSocket.off("connect", connectListener[0]);
        }, timeoutMs);

        // The listener is registered before the attempt starts, so a fast connect cannot fire
        // before anything is listening.
        ensureConnected();
    }

    /**
     * Emite "playerReadyForActivity_v2" com código, com retries.
     */
    public void sendReady(String activityCode) {
        // Each call takes a new seq, which cancels any earlier sendReady chain; at most three
        // attempts are sent.
        final int attempts = 3;
        final long timeoutPer = 1000;
        sendReadyInternal(activityCode, readySeq.incrementAndGet(), 1, attempts, timeoutPer);
    }

    // ---------------------------------------------------------------------
    // Getters / Setters simples
    // ---------------------------------------------------------------------

    public void setCurrentRoomId(String currentRoomId) {
        // Plain setter; it does not set hasJoinedRoom, unlike markJoinedRoom.
        this.currentRoomId = currentRoomId;
    }

    public void setHasLeftToTactics(boolean lock) {
        // true suppresses the onStart presence emits; onStop is unaffected.
        hasLeftToTactics = lock;
    }

    public void setIsCPU(boolean isVsCPU) {
        // Only onStop reads this flag.
        this.isVsCPU = isVsCPU;
    }

    public void setListenersConfigured(boolean configured) {
        // Overrides the guard in setupSocketListeners: true stops any binding on the next call,
        // while false on a bound socket makes the next call add a second set of protocol
        // listeners.
        this.areListenersSetUp = configured;
    }

    /**
     * Define o callback atual. Substitui o anterior.
     */
    public void setSocketCallback(SocketCallback callback) {
        // Replaces the current receiver without touching the stack, so the next popCallback
        // recomputes it from the stack.
        this.callback = callback;
    }

    // Atualiza o token usado no próximo handshake, sem recriar o socket
    public void setTokenForNextHandshake(String newToken) {
        // Only stored; the existing socket keeps its old query. A later updateTokenAndReconnect
        // with this same value skips the rebuild because the tokens are equal.
        this.token = newToken;
    }

    public void setupSocket() {
        if (mSocket != null) {
            // id() is null until the socket has connected.
            Log.d(TAG, "setupSocket: reuse existing socket (status=" + mSocket.id() + ")");
            return;
        }
        try {

            IO.Options opts = new IO.Options();
            // Tries WebSocket first and falls back to HTTP long-polling.
            opts.transports = new String[]{"websocket", "polling"};
            opts.forceNew = false;
            opts.reconnection = true;
            // Reconnects without limit, with delays from 1 s up to 10 s, and each connection
            // attempt times out after 20 s.
            opts.reconnectionAttempts = Integer.MAX_VALUE;
            opts.reconnectionDelay = 1000;
            opts.reconnectionDelayMax = 10000;
            opts.timeout = 20000;

            if (token != null && !token.isEmpty()) {
                // Uri.encode percent-encodes the token, so characters such as & or = cannot break
                // the query string.
                String encoded = Uri.encode(token);
                opts.query = "platform=android&token=" + encoded;
            } else {
                opts.query = "platform=android";
            }


            // A "game.server" system property overrides the default base; a trailing slash is
            // always appended.
            String serverUrl = System.getProperty("game.server", "https://game-server.example") + "/";
            mSocket = IO.socket(serverUrl, opts);
            Log.d(TAG, "Socket setup completed");
            Log.d(TAG, "setupSocket... connected=" + mSocket.connected());
        } catch (URISyntaxException e) {
            Log.e(TAG, "Error setting up socket", e);
            // Rethrown unchecked, so callers of setupSocket get an exception instead of a null
            // socket.
            throw new RuntimeException(e);
        }
    }

    // ---------------------------------------------------------------------
    // SETUP LISTENERS GLOBAIS (registro único)
    // ---------------------------------------------------------------------
    public void setupSocketListeners() {
        Log.d(TAG, "setupSocketListeners: " + areListenersSetUp);
        // Guards against a second set of protocol listeners on the same socket.
        if (areListenersSetUp) return; // evita duplicar

        // On every connect, including automatic reconnects, the version and checkToken go out
        // before the callback is told.
        mSocket.on("connect", (Object... args) -> {
            org.json.JSONObject versionInfo = new org.json.JSONObject();
            try {
                versionInfo.put("version", versionName != null ? versionName : "0");
                versionInfo.put("platform", "android");
            } catch (org.json.JSONException ignore) {}

            Log.d(TAG, "Event .connect version: " + versionInfo);

            mSocket.emit("sendVersion", versionInfo);
            mSocket.emit("checkToken");

                postToMain(() -> {
                    if (callback != null) {
                        Log.d(TAG, "SocketManager EVENT_CONNECT onConnectSocket vai ter call");
                        callback.onConnectSocket();
                    }
                });
        });

        mSocket.on("disconnect", (Object... args) -> {
            Log.d(TAG, "EVENT_DISCONNECT");
            // Socket.IO passes the disconnect reason as the first argument.
            String reason = (args != null && args.length > 0) ? String.valueOf(args[0]) : "(no reason)";
            Log.w(TAG, "DISCONNECT id=" + (mSocket != null ? mSocket.id() : "null")
                    + " reason=" + reason);
            // Clearing the flag lets connect() start a new attempt after this drop.
            isConnecting.set(false);
            postToMain(() -> { if (callback != null) callback.onDisconnect(); });
        });

        mSocket.on("connect_error", (Object... args) -> {
            // The error is handed to the callback unchanged through args.
            Log.e(TAG, "EVENT_CONNECT_ERROR: " + (args.length > 0 ? args[0] : "unknown"));
            isConnecting.set(false);
            postToMain(() -> { if (callback != null) callback.onConnectError(args); });
        });

        mSocket.on("newMessage", args -> {
            if (callback == null) return;
            // Payloads that are not a JSONObject are ignored.
            if (args.length > 0 && args[0] instanceof org.json.JSONObject) {
                callback.onNewMessage((org.json.JSONObject) args[0]);
            }
        });

        mSocket.on("tokenExpired", args -> {
            // The method reference binds the callback instance current when the event arrives, so
            // if it is replaced before the post runs, the old receiver still gets the event.
            if (callback != null) postToMain(callback::onTokenExpired);
        });

        // trata evento tokenRenewed({ success: Boolean })
        mSocket.on("tokenRenewed", args -> {
            // The callback is read again inside the posted task and checked there, since it may
            // have been cleared in the meantime.
            if (callback == null || args.length == 0) return;
            // Payloads that are not a JSONObject are ignored, and a missing "success" reads as
            // false.
            if (args[0] instanceof org.json.JSONObject) {
                try {
                    boolean success = ((org.json.JSONObject)args[0]).optBoolean("success", false);
                    postToMain(() -> {
                        if (callback != null) callback.onTokenRenewed(success);
                    });
                } catch (Exception e) {
                    Log.e(TAG, "Error parsing tokenRenewed", e);
                }
            }
        });

        mSocket.on("checkToken", args -> {
            Log.d(TAG, "checkToken... " );
            if (callback != null) {
                // Binds the current callback at event time, as with tokenExpired.
                postToMain(callback::onCheckToken);
            }
        });

        // trata evento updateRequired
        mSocket.on("updateRequired", args -> {
            if (args.length > 0 && args[0] instanceof org.json.JSONObject) {
                // Defaults to an empty string when "updateUrl" is absent.
                String url = ((org.json.JSONObject)args[0]).optString("updateUrl", "");
                postToMain(() -> {
                    if (callback != null) callback.onUpdateRequired(url);
                });
            }
        });

        areListenersSetUp = true;
        // A socket that is already connected will not fire "connect" for listeners added now, so
        // the connect-time version, token check and callback are replayed here.
        if (mSocket != null && mSocket.connected()) {
            org.json.JSONObject versionInfo = new org.json.JSONObject();
            try {
                versionInfo.put("version", versionName != null ? versionName : "0");
                versionInfo.put("platform", "android");
            } catch (org.json.JSONException ignore) {}

            mSocket.emit("sendVersion", versionInfo);
            mSocket.emit("checkToken");

            Log.d(TAG, "SocketManager onConnectSocket vai ter call");

            postToMain(() -> {
                if (callback != null) {
                    callback.onConnectSocket();
                }
            });
        }
    }

    public synchronized void updateTokenAndReconnect(String newToken) {
        Log.d(TAG, "updateTokenAndReconnect");
        // Null or empty tokens are ignored and the current connection is kept.
        if (newToken == null || newToken.isEmpty()) return;

        // Evita repetir o mesmo token
        if (newToken.equals(token)) {
            Log.d(TAG, "Token unchanged – skip reconnect");
            return;
        }

        // Guarda o novo token para o handshake
        token = newToken;

        // Já existe uma tentativa de conexão em andamento? Ela é descartada e refeita com o novo token.
        if (isConnecting.get()) {
            Log.d(TAG, "Already connecting – restart with new token");
            // Clearing the flag lets the connect() call at the end start a fresh attempt.
            isConnecting.set(false);
        }

        // === Reconstrói a conexão ===
        // Desconecta o socket antigo (se houver)
        if (mSocket != null) {
            // Every handler on the old socket goes, including runAfterConnected waiters, which can
            // then finish only through their timeout, or not at all for the two-argument form.
            try { mSocket.off(); } catch (Exception ignore) {}
            mSocket.disconnect();
            mSocket = null;
        }

        // Recria o manager + socket com o NOVO token
        areListenersSetUp = false;
        // areListenersSetUp was reset just above, so the protocol listeners bind to the new
        // socket.
        setupSocket();
        setupSocketListeners();
        // A fresh socket has no handlers, so the global and per-context listeners in the maps are
        // attached again.
        for (Map.Entry<String, Emitter.Listener> en : globalListeners.entrySet()) {
            mSocket.on(en.getKey(), en.getValue());
        }
        for (Map<String, Emitter.Listener> map : activityListeners.values()) {
            for (Map.Entry<String, Emitter.Listener> en : map.entrySet()) {
                mSocket.on(en.getKey(), en.getValue());
            }
        }
        // The new socket starts its attempt with the new token in the handshake query.
        connect();
    }

    /**
     * Emite 'event' com 'payload' quando o socket estiver conectado (imediato ou após conectar) e então posta 'onReady' na main thread.
     * 'timeoutMs' controla quanto tempo esperar o "connect"; se estourar, 'onTimeout' é postado na main thread.
     */
    public void emitWhenConnected(String event, Object payload, Runnable onReady, long timeoutMs, Runnable onTimeout) {
        // onReady is posted only after the emit. If no connect arrives within timeoutMs, onTimeout
        // is posted instead and the event is not sent.
        runAfterConnected(() -> {
            // Aqui o socket já está conectado
            mSocket.emit(event, payload);
            // runAfterConnected already runs this lambda on the main thread; onReady is queued
            // behind it.
            if (onReady != null) postToMain(onReady);
        }, timeoutMs, onTimeout);
    }

    public void init() {
        // Makes onStart and onStop fire on process foreground and background; addObserver must be
        // called on the main thread.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public synchronized void addListener(String activityKey,
                                         String eventName,
                                         Emitter.Listener listener) {
        // Does nothing while no socket exists, so the listener is neither attached nor stored.
        if (mSocket == null) return;

        // garante que existe um map para a activityKey
        activityListeners.computeIfAbsent(activityKey, k -> new HashMap<>());

        // remove listener global anterior (evita duplicação entre global <-> contexto)
        Emitter.Listener prevGlobal = globalListeners.remove(eventName);
        // A context listener takes over from a global one for the same event; listeners for that
        // event in other contexts stay attached.
        if (prevGlobal != null) {
            mSocket.off(eventName, prevGlobal);
            registeredEvents.remove(eventName);
        }

        // remove anterior apenas do mesmo contexto
        Emitter.Listener prevInCtx = activityListeners.get(activityKey).put(eventName, listener);
        // Only a listener for the same event in the same context is replaced and detached.
        if (prevInCtx != null) {
            mSocket.off(eventName, prevInCtx);
            registeredEvents.remove(eventName);
        }

        mSocket.on(eventName, listener);
        registeredEvents.add(eventName);
    }

    public void runAfterConnected(Runnable onReady, long timeoutMs, Runnable onTimeout) {
        // In maintenance mode neither onReady nor onTimeout is posted.
        if (maintenanceActive) return;

        // Já conectado -> executa imediatamente
        if (isSocketConnected()) {
            // Already connected: onReady is posted and no timeout is set.
            postToMain(onReady);
            return;
        }

        // The connect listener runs on the socket thread and the timeout on the main thread; the
        // compare-and-set lets only one of onReady and onTimeout be posted.
        final AtomicBoolean done = new AtomicBoolean(false);
        final Runnable[] timeoutRunnable = new Runnable[1];
        // The arrays let each lambda refer to the other's object before both are assigned.
        final Emitter.Listener[] listenerRef = new Emitter.Listener[1];

        listenerRef[0] = args -> {
            if (done.compareAndSet(false, true)) {
                try {
                    sharedSocket().off("connect", listenerRef[0]);
                } catch (Exception ignore) {}
                // Once connected, the pending timeout is removed from the main queue so it cannot
                // fire later.
                if (timeoutRunnable[0] != null) main.removeCallbacks(timeoutRunnable[0]);
                postToMain(onReady);
            }
        };

        // Registra "connect" uma vez e cancela se estourar o timeout
        if (mSocket == null) {
            // The listener needs a socket to attach to; one is built on demand with the current
            // token.
            setupSocket();
        }
        if (mSocket != null) {
            mSocket.on("connect", listenerRef[0]);
        }

        // If this runs first, the connect listener is detached and only onTimeout is posted.
        timeoutRunnable[0] = () -> {
            if (done.compareAndSet(false, true)) {
                try {
                    if (mSocket != null) mSocket.off("connect", listenerRef[0]);
                } catch (Exception ignore) {}
                if (onTimeout != null) postToMain(onTimeout);
            }
        };
        main.postDelayed(timeoutRunnable[0], timeoutMs);

        Log.d(TAG, "ensureConnected() 1");
        // The attempt starts after the listener and timeout are in place; without a token, only
        // the timeout can end the wait.
        ensureConnected();   // dispara a conexão, se ainda não estiver
    }



}
