// Stand-in for the multiplayer game server: the app's socket.io events (rooms of two, roles,
// team choice, tactics, chat, leave), the REST calls for invite links and tokens, and the push-token
// upload (POST /api/fcm/register); and the online match of a room's two clients: it keeps each
// side's lineup, formation, strategy, score, timeouts and pause time, answers the match requests
// (both ready -> kick-off, match variables, checkpoints both clients must reach, pauses for
// tactics, rematch, a player who leaves or drops out) and relays the host's match events to both
// clients. It plays no match itself: the host client's engine does. Runs on this
// machine: `node server.js [port]` (default 3000); the app reaches it with -Dgame.server=http://127.0.0.1:PORT
'use strict';
const http = require('http');
const crypto = require('crypto');
const { Server } = require('socket.io');

const port = Number(process.argv[2] || process.env.PORT || 3000);
const rooms = new Map();        // gameId -> { gameId, hostId, players: [uid], sockets: Map(uid -> socket), teams, nicks, extratime, penalties, inviteToken, begun, sides, match }
const inviteTokens = new Map(); // token -> gameId

function newId() { return crypto.randomBytes(6).toString('hex'); }

function uidOf(token) {
  // the Firebase Auth stand-in issues tokens "uid.random"
  if (!token) return '';
  const parts = String(token).split('.');
  return parts.length === 2 && parts[0] ? parts[0] : '';
}

function roomOf(socket) {
  const id = socket.data.gameId;
  return id ? rooms.get(id) : undefined;
}

// the room as a client hears it, about one player (sender): whether that one is the host, and its nickname
function gameInfo(room, forUid, isNewJoin) {
  const [home, away] = room.players;
  return {
    gameId: room.gameId,
    isFull: room.players.length >= 2,
    isHost: forUid === room.hostId,
    isNewJoin: !!isNewJoin,
    extratime: room.extratime,
    penalties: room.penalties,
    id_home: room.teams[home] || 0,
    id_away: (away && room.teams[away]) || 0,
    id_user_home: home || '',
    id_user_away: away || '',
    nickname: room.nicks[forUid] || '',
    sender: forUid,
  };
}

const PAUSE_SECONDS = 90;       // each side's pause time for tactics in a match
const AWAY_SECONDS = 30;        // how long a match waits for a player who dropped out

// one side of a match: what getMatchVariables sends for it, and its timeouts and pause state
function newSide() {
  return { playingStyle: 50, passingStyle: 50, defensiveStyle: 0, defensiveLine: 50, tackling: 0, shooting: 50,
           exploreFlanks: 0, offsideTrap: 0, formation_id: 0, formationArray: null, lineupArray: null, ratingsArray: [],
           nSubs: 5, TO: 3, pauseLeft: PAUSE_SECONDS, pausedAt: 0, paused: false, tactics: false };
}

// the state of the match being played in a room
function newMatch() {
  return { arrived: new Set(), ready: new Set(), restart: new Set(), checkpoints: new Map(), clock: false,
           goalsHome: 0, goalsAway: 0, cpuMinutes: 0, ended: false, rematchBy: null, takers: {}, away: new Map() };
}

function sideOf(room, uid, data) {
  if (data && typeof data === 'object' && typeof data.isHome === 'boolean') return data.isHome ? 'home' : 'away';
  return uid === room.hostId ? 'home' : 'away';
}

function storeSide(side, data) {
  for (const key of ['playingStyle', 'passingStyle', 'defensiveStyle', 'defensiveLine', 'tackling', 'shooting',
                     'exploreFlanks', 'offsideTrap', 'formation_id', 'formationArray', 'lineupArray', 'ratingsArray', 'nSubs', 'id_team']) {
    if (data[key] !== undefined) side[key] = data[key];
  }
}

function matchVariables(room) {
  const { home, away } = room.sides;
  const [homeUid, awayUid] = room.players[0] === room.hostId ? room.players : [room.players[1], room.players[0]];
  // a side with no player is the CPU's: its team came with its tactics (updateTactics_cpu)
  const out = { gameId: room.gameId, id_home: room.teams[homeUid] || home.id_team || 0, id_away: room.teams[awayUid] || away.id_team || 0,
                goals_home: room.match.goalsHome, goals_away: room.match.goalsAway,
                extratime: room.extratime, penalties: room.penalties, nsubs_home: home.nSubs, nsubs_away: away.nSubs };
  for (const [name, side] of [['home', home], ['away', away]]) {
    for (const key of ['playingStyle', 'passingStyle', 'defensiveStyle', 'defensiveLine', 'tackling', 'shooting',
                       'exploreFlanks', 'offsideTrap', 'formation_id']) out[`${key}_${name}`] = side[key];
    const Name = name === 'home' ? 'Home' : 'Away';
    out[`lineup${Name}Array`] = side.lineupArray || [];
    out[`formation${Name}Array`] = side.formationArray || [];
    out[`ratings${Name}Array`] = side.ratingsArray || [];
  }
  return out;
}

// the seconds of pause a side has left (its clock runs while it is paused)
function pauseLeft(side) {
  if (!side.paused) return side.pauseLeft;
  return Math.max(0, side.pauseLeft - Math.floor((Date.now() - side.pausedAt) / 1000));
}

function tacticsScreens(room) {
  return { homeIsTacticsScreen: room.sides.home.tactics, awayIsTacticsScreen: room.sides.away.tactics };
}

// a side is back from its tactics screen: both clients hear who and where both sides are
function returnedToSimulation(room, name) {
  const side = room.sides[name];
  if (side.paused) { side.pauseLeft = pauseLeft(side); side.paused = false; }
  side.tactics = false;
  io.to(room.gameId).emit('returnedToSimulation', Object.assign({ gameId: room.gameId, whoReturned: name === 'home',
    homeIsPaused: room.sides.home.paused, awayIsPaused: room.sides.away.paused,
    homeTO: room.sides.home.TO, awayTO: room.sides.away.TO }, tacticsScreens(room)));
  io.to(room.gameId).emit('sendTacticsScreen', tacticsScreens(room));
}

// a pause is over: the rival, if it looked at its tactics meanwhile, is sent back as well
function pauseEnded(room, name) {
  const other = name === 'home' ? 'away' : 'home';
  io.to(room.gameId).emit('pauseEnded', { gameId: room.gameId, isHome: name === 'home' });
  if (room.sides[other].tactics && !room.sides[other].paused) {
    const uid = sideUid(room, other);
    const s = uid && room.sockets.get(uid);
    if (s) s.emit('pauseEnded_tactics', { gameId: room.gameId });
  }
}

function sideUid(room, name) {
  return name === 'home' ? room.hostId : room.players.find(p => p !== room.hostId);
}

function toOthers(room, uid, event, payload) {
  for (const [other, s] of room.sockets) if (other !== uid) s.emit(event, payload);
}

function leave(socket, reason) {
  const room = roomOf(socket);
  const uid = socket.data.uid;
  if (!room) return;
  room.players = room.players.filter(p => p !== uid);
  room.sockets.delete(uid);
  socket.leave(room.gameId);
  socket.data.gameId = null;
  clearTimeout(room.match.away.get(uid));
  room.match.away.delete(uid);
  if (room.begun && !room.match.ended) {
    // a player who leaves a match being played loses it: the rival hears the score and minute
    toOthers(room, uid, 'playerLeftPermanently', { userId: uid, cpuMinutes: room.match.cpuMinutes,
      goalsHome: room.match.goalsHome, goalsAway: room.match.goalsAway });
    room.match.ended = true;
  } else {
    toOthers(room, uid, reason === 'disconnect' ? 'playerDisconnected' : 'playerLeft', { userId: uid });
  }
  if (room.players.length === 0) {
    rooms.delete(room.gameId);
    if (room.inviteToken) inviteTokens.delete(room.inviteToken);
  } else if (room.hostId === uid) {
    room.hostId = room.players[0];
    const s = room.sockets.get(room.hostId);
    if (s) s.emit('role', { isHost: true, gameId: room.gameId });
  }
}

const pushTokens = new Set();

const httpServer = http.createServer((req, res) => {
  const url = new URL(req.url, 'http://localhost');
  const reply = (code, body) => { res.writeHead(code, { 'Content-Type': 'application/json' }); res.end(JSON.stringify(body)); };
  // GET /invite-link?token=T : the link a host shares, for an invite token or a room id (the
  // room gets a token then); the app opens it as btmanagergame://invite?gameId=G&token=T
  if (req.method === 'GET' && url.pathname === '/invite-link') {
    const key = url.searchParams.get('token');
    let gameId = inviteTokens.get(key);
    if (!gameId && rooms.has(key)) {
      const room = rooms.get(key);
      if (!room.inviteToken) { room.inviteToken = newId(); inviteTokens.set(room.inviteToken, room.gameId); }
      gameId = room.gameId;
    }
    if (!gameId || !rooms.has(gameId)) return reply(404, { error: 'room inactive' });
    const token = rooms.get(gameId).inviteToken;
    return reply(200, { inviteLink: `btmanagergame://invite?gameId=${gameId}&token=${token}` });
  }
  // POST /invite-token?gameId=G : a fresh invite token for an open room
  if (req.method === 'POST' && url.pathname === '/invite-token') {
    const room = rooms.get(url.searchParams.get('gameId'));
    if (!room) return reply(404, { error: 'room inactive' });
    if (!room.inviteToken) { room.inviteToken = newId(); inviteTokens.set(room.inviteToken, room.gameId); }
    return reply(200, { token: room.inviteToken, gameId: room.gameId });
  }
  // POST /api/fcm/register {"token": T} : the device's push token (MyWorker uploads it)
  if (req.method === 'POST' && url.pathname === '/api/fcm/register') {
    let body = '';
    req.on('data', c => { body += c; });
    req.on('end', () => {
      let token = null;
      try { token = JSON.parse(body).token; } catch (e) { /* not JSON */ }
      if (typeof token !== 'string' || !token) return reply(400, { error: 'token missing' });
      pushTokens.add(token);
      reply(200, { registered: true });
    });
    return;
  }
  reply(404, { error: 'not found' });
});

const io = new Server(httpServer, { cors: { origin: '*' } });

// A handshake may come without a token (the app opens its socket before sign-in); the user is
// then asked for one ("tokenExpired") and sends it with renewToken. A malformed token is refused.
io.use((socket, next) => {
  const token = socket.handshake.query.token;
  if (token && !uidOf(token).length) return next(new Error('Authentication error'));
  socket.data.uid = token ? uidOf(token) : null;
  socket.data.token = token || null;
  next();
});

io.on('connection', socket => {
  let uid = socket.data.uid;
  const signedIn = () => {
    if (!uid) socket.emit('tokenExpired', {});
    return !!uid;
  };

  socket.on('sendVersion', () => {});
  socket.on('checkToken', () => {
    if (uid) socket.emit('checkToken', { valid: true });
    else socket.emit('tokenExpired', {});
  });
  socket.on('renewToken', (payload, ack) => {
    const token = payload && payload.token;
    const renewed = token ? uidOf(token) : null;
    const ok = !!renewed && (!uid || renewed === uid);
    if (ok) { uid = renewed; socket.data.uid = uid; socket.data.token = token; }
    if (typeof ack === 'function') ack({ success: ok });
    if (ok) socket.emit('tokenRenewed', { token });
  });
  socket.on('requestWelcome', () => socket.emit('welcomeMessage', { mode: 0, message: '' }));

  socket.on('requestGames', () => {
    if (!signedIn()) return;
    const open = [...rooms.values()].filter(r => r.players.length < 2 && !r.inviteToken)
      .map(r => ({ gameId: r.gameId, hostId: r.hostId }));
    socket.emit('gamesList', open);
  });

  // the invited client asks whether the invite's room (its id) still has a place
  socket.on('checkRoomOfInvite', gameId => {
    if (!signedIn()) return;
    const room = rooms.get(gameId);
    if (!room) return socket.emit('RoomCheckResponse', { success: false, message: 'Room is no longer active' });
    if (room.players.length >= 2) return socket.emit('RoomCheckResponse', { success: false, message: 'Room is full' });
    socket.emit('RoomCheckResponse', { success: true, gameId: room.gameId, hostId: room.hostId });
  });

  // joinGame {gameId?, token?, nickname?}: no gameId opens a new room with this user as host
  socket.on('joinGame', (data, ack) => {
    if (!signedIn()) return;
    data = data || {};
    if (roomOf(socket)) leave(socket, 'leave');
    let room = data.gameId ? rooms.get(data.gameId) : undefined;
    // a new room comes with the id the client made up; only an invite's room must still exist
    if (data.gameId && !room && data.token) {
      if (typeof ack === 'function') ack({ success: false, message: 'Room is no longer active' });
      return;
    }
    if (room && room.players.length >= 2) {
      socket.emit('roomFull', { active: true });
      if (typeof ack === 'function') ack({ success: false, message: 'Room is full' });
      return;
    }
    if (!room) {
      room = { gameId: data.gameId || newId(), hostId: uid, players: [], sockets: new Map(), teams: {}, nicks: {},
               extratime: false, penalties: false, inviteToken: null, begun: false,
               sides: { home: newSide(), away: newSide() }, match: newMatch() };
      rooms.set(room.gameId, room);
      if (data.invite) { room.inviteToken = newId(); inviteTokens.set(room.inviteToken, room.gameId); }
    }
    room.players.push(uid);
    room.sockets.set(uid, socket);
    if (data.nickname) room.nicks[uid] = data.nickname;
    socket.join(room.gameId);
    socket.data.gameId = room.gameId;
    if (typeof ack === 'function') ack({ success: true, gameId: room.gameId, inviteToken: room.inviteToken });
    socket.emit('role', { isHost: room.hostId === uid, gameId: room.gameId });
    if (room.inviteToken && room.hostId === uid) socket.emit('inviteCreated', { nick: room.nicks[uid] || '', token: room.inviteToken, gameId: room.gameId });
    // all hear of the new player (the rival sees its name), and the new player of the one already there
    io.to(room.gameId).emit('gameInfo', gameInfo(room, uid, true));
    for (const member of room.players) if (member !== uid) socket.emit('gameInfo', gameInfo(room, member, false));
  });

  socket.on('leaveGame', (data, ack) => {
    if (!roomOf(socket)) seat(data && data.gameId);
    leave(socket, 'leave');
    if (typeof ack === 'function') ack({ success: true });
  });

  socket.on('chatMessage', data => {
    const room = roomOf(socket);
    if (!room || !data) return;
    // the rival hears the line as sent (message, message_cod, type); the sender has shown it already
    toOthers(room, uid, 'newMessage', Object.assign({}, data, { sender: uid, nickname: room.nicks[uid] || '' }));
  });

  socket.on('updateTeamSelection', data => {
    const room = roomOf(socket);
    if (!room || !data) return;
    room.teams[uid] = data.id_team;
    io.to(room.gameId).emit('teamSelectionUpdated', { id_team: data.id_team, sender: uid, changed: true });
  });

  socket.on('getMatchUserIdTeam', () => {
    const room = roomOf(socket);
    if (!room) return;
    socket.emit('getMatchUserIdTeam', { id_team: room.teams[uid] || 0, isHost: room.hostId === uid });
  });

  socket.on('getMatchRivalIdTeam', () => {
    const room = roomOf(socket);
    if (!room) return;
    const rival = room.players.find(p => p !== uid);
    socket.emit('getMatchIdRival', rival ? { id_team: room.teams[rival] || 0, user_id: rival } : {});
  });

  for (const [event, echo] of [['updateTactics', 'tacticsUpdated'], ['updateTactics_cpu', 'tacticsUpdated_cpu'],
                               ['updateStrategy', 'tacticsUpdated'], ['updateSetup', 'setupUpdated']]) {
    socket.on(event, data => {
      const room = roomOf(socket);
      if (!room) return;
      if (data && (event === 'updateTactics' || event === 'updateTactics_cpu' || event === 'updateStrategy')) storeSide(room.sides[sideOf(room, uid, data)], data);
      if (data && event === 'updateSetup' && room.hostId === uid) {
        room.extratime = !!data.extratime;
        room.penalties = !!data.penalties;
      }
      io.to(room.gameId).emit(echo, Object.assign({ sender: uid }, data || {}));
      // the host sends the setup once both teams are there (matchData): it goes to the match (the guest went on matchData)
      if (event === 'updateSetup' && room.players.length === 2) socket.emit('startGame', { gameId: room.gameId });
    });
  }

  // the switches send (gameId, flag)
  socket.on('updateExtraTimeSetting', (data, flag) => {
    const room = roomOf(socket);
    if (!room || room.hostId !== uid) return;
    room.extratime = typeof flag === 'boolean' ? flag : !!(data && data.extratime);
    io.to(room.gameId).emit('updateExtraTimeSetting', { extratime: room.extratime });
  });

  socket.on('updatePenaltiesSetting', (data, flag) => {
    const room = roomOf(socket);
    if (!room || room.hostId !== uid) return;
    room.penalties = typeof flag === 'boolean' ? flag : !!(data && data.penalties);
    io.to(room.gameId).emit('updatePenaltiesSetting', { pen: room.penalties });
  });

  socket.on('goToMatch_pressed', () => {
    const room = roomOf(socket);
    if (!room) return;
    room.begun = true;
    io.to(room.gameId).emit('goToMatch_pressed', { sender: uid });
  });

  // each client then checks that both teams are chosen
  socket.on('checkMatchData', () => {
    const room = roomOf(socket);
    if (!room) return;
    const [home, away] = room.players[0] === room.hostId ? room.players : [room.players[1], room.players[0]];
    socket.emit('matchData', { gameId: room.gameId, id_home: room.teams[home] || 0, id_away: (away && room.teams[away]) || 0 });
  });

  // the CPU match asks before play (false) or before the tactics screen (true) whether its room is still there
  socket.on('checkRoomIdIsLive', (gameId, isGoToChanges) => {
    socket.emit('checkRoomIdIsLive', { gameId, isLive: rooms.has(gameId), isGoToChanges: isGoToChanges === true });
  });

  socket.on('checkGameState', gameId => {
    const room = roomOf(socket) || seat(gameId);
    socket.emit('gameState', room ? { active: true, gameId: room.gameId, players: room.players.length, hasBegun: room.begun }
                                  : { active: false, gameId: null });
  });

  socket.on('disconnect', () => {
    const room = roomOf(socket);
    if (room && room.sockets.get(uid) !== socket) return;   // an old connection of a user who is back
    if (room && room.begun && !room.match.ended) return away(room, 'playerDisconnected');
    leave(socket, 'disconnect');
  });

  // ---------------- the online match ----------------

  // A socket that comes back (a new connection of the same user) takes its seat again by the room id.
  function seat(gameId) {
    const room = typeof gameId === 'string' ? rooms.get(gameId) : undefined;
    if (!room || !uid || !room.players.includes(uid)) return undefined;
    room.sockets.set(uid, socket);
    socket.join(room.gameId);
    socket.data.gameId = room.gameId;
    return room;
  }

  function matchRoom(data) {
    const gameId = data && typeof data === 'object' ? data.gameId : data;
    return roomOf(socket) || seat(gameId);
  }

  // The player dropped out or put the app away: the rival is told and the match waits a while for it.
  function away(room, event) {
    const m = room.match;
    if (m.away.has(uid)) return;
    toOthers(room, uid, event, { userId: uid });
    m.clock = false;
    m.away.set(uid, setTimeout(() => {
      m.away.delete(uid);
      const s = room.sockets.get(uid);
      if (s) leave(s, 'leave');
    }, AWAY_SECONDS * 1000));
  }

  // playerReadyForActivity_v2 (gameId, ack): the match screen is open; when both are, it begins
  socket.on('playerReadyForActivity_v2', (gameId, ack) => {
    const room = matchRoom(gameId);
    if (typeof ack === 'function') ack(room ? 'OK' : 'NO_ROOM');
    if (!room) return;
    const m = room.match;
    if (m.arrived.has(uid)) return;
    m.arrived.add(uid);
    if (m.arrived.size === 2) io.to(room.gameId).emit('bothPlayersArrived', { gameId: room.gameId });
  });

  // getMatchVariables (gameId, forTacticsScreen)
  socket.on('getMatchVariables', (gameId, forTactics) => {
    const room = matchRoom(gameId);
    if (!room) return;
    const missing = ['home', 'away'].find(name => !room.sides[name].lineupArray || !room.sides[name].formationArray);
    if (missing) return socket.emit('updateLineupError', { message: `The ${missing} team has no lineup yet` });
    socket.emit(forTactics === true ? 'getMatchVariables_tacticsScreen' : 'getMatchVariables', matchVariables(room));
  });
  socket.on('getUserMatch', gameId => {
    const room = matchRoom(gameId);
    if (room) socket.emit('getMatchVariables', matchVariables(room));
  });

  socket.on('getNickNames', gameId => {
    const room = matchRoom(gameId);
    if (!room) return;
    const rival = room.players.find(p => p !== uid);
    socket.emit('nicknames', { nickUser: room.nicks[uid] || '', nickRival: (rival && room.nicks[rival]) || '' });
  });

  // the start button: at kick-off (playerReady) and after a break (gameReStart) both must press it
  for (const [event, set, start] of [['playerReady', 'ready', 'gameStart'], ['gameReStart', 'restart', 'gameReStart']]) {
    socket.on(event, gameId => {
      const room = matchRoom(gameId);
      if (!room) return;
      const m = room.match;
      m[set].add(uid);
      if (m[set].size < 2) return;
      m[set].clear();
      if (event === 'playerReady') room.kickoff = JSON.parse(JSON.stringify(room.sides));
      m.clock = true;
      io.to(room.gameId).emit(start, { gameId: room.gameId });
    });
  }

  // the clock is started once however many clients ask for it
  socket.on('startClock', gameId => {
    const room = matchRoom(gameId);
    if (!room || room.match.clock) return;
    room.match.clock = true;
    io.to(room.gameId).emit('startClock', { gameId: room.gameId });
  });
  socket.on('stopClock', gameId => {
    const room = matchRoom(gameId);
    if (!room) return;
    room.match.clock = false;
    io.to(room.gameId).emit('stopClock', { gameId: room.gameId });
  });

  // the host's minute: both clients run it, with the time it was sent
  socket.on('updateTime', data => {
    const room = matchRoom(data);
    if (!room || !data) return;
    room.match.cpuMinutes = data.cpuMinutes;
    if (data.ratingsHomeArray) room.sides.home.ratingsArray = data.ratingsHomeArray;
    if (data.ratingsAwayArray) room.sides.away.ratingsArray = data.ratingsAwayArray;
    io.to(room.gameId).emit('timeUpdated', { gameId: room.gameId, cpuMinutes: data.cpuMinutes, barMinutes: data.barMinutes,
      averageMomentum: data.averageMomentum, serverTime: Date.now() });
    io.to(room.gameId).emit('updateRatings', { ratingsHomeArray: room.sides.home.ratingsArray, ratingsAwayArray: room.sides.away.ratingsArray });
  });

  // the host's play: stats under the names the match screen reads
  socket.on('updateMatchData', data => {
    const room = matchRoom(data);
    if (!room || !data) return;
    io.to(room.gameId).emit('updateMatchData', Object.assign({}, data, {
      passesHome: data.homePassesVar, passesAway: data.awayPassesVar,
      accuratePassesHome: data.numAccuratePassesHomeVar, accuratePassesAway: data.numAccuratePassesAwayVar,
      driblesHome: data.homeDriblesVar, driblesAway: data.awayDriblesVar,
      accurateDriblesHome: data.numAccurateDriblesHomeVar, accurateDriblesAway: data.numAccurateDriblesAwayVar,
      tacklesHome: data.homeTacklesVar, tacklesAway: data.awayTacklesVar,
      avgRatingHome: data.homeRatingsVar, avgRatingAway: data.awayRatingsVar }));
  });

  // the host's chances and shots, and the penalty shoot-out: shown by both clients alike
  for (const event of ['showDanger', 'showGoal', 'showGoalOffside', 'showMissingGoal', 'showMissingGoalFK', 'showMissingGoalPen',
                       'showSubstitutions', 'penaltyPrepareComment', 'penaltyComment2', 'penaltyCommentDots', 'penaltyGoal', 'penaltyMiss']) {
    socket.on(event, data => {
      const room = matchRoom(data);
      if (room) io.to(room.gameId).emit(event, data || {});
    });
  }

  // the end of a period (sent by the host): both clients then report it as a checkpoint
  for (const event of ['halfTime', 'fullTime', 'extraTime', 'penalties', 'endOfMatch', 'goToPenalties']) {
    socket.on(event, gameId => {
      const room = matchRoom(gameId);
      if (!room) return;
      room.match.clock = false;
      io.to(room.gameId).emit(event, { gameId: room.gameId });
    });
  }

  socket.on('updateScore', data => {
    const room = matchRoom(data);
    if (!room || !data) return;
    room.match.goalsHome = data.home_goals;
    room.match.goalsAway = data.away_goals;
  });

  // playerCheckpoint {gameId, checkpointType}: play goes on once both clients reached it
  socket.on('playerCheckpoint', data => {
    const room = matchRoom(data);
    if (!room || !data) return;
    const m = room.match;
    const type = data.checkpointType;
    const reached = m.checkpoints.get(type) || new Set();
    reached.add(uid);
    m.checkpoints.set(type, reached);
    if (reached.size < room.players.length) return socket.emit('waitingForCheckpoint', { gameId: room.gameId, checkpointType: type });
    m.checkpoints.delete(type);
    if (type === 'endOfMatch') m.ended = true;
    io.to(room.gameId).emit('checkpointReached', { gameId: room.gameId, message: type });
  });

  // setPenaltyTakers {gameId, isHome, playerIds}: the first side waits, the other is hurried; then both kick
  socket.on('setPenaltyTakers', data => {
    const room = matchRoom(data);
    if (!room || !data) return;
    const takers = room.match.takers;
    takers[sideOf(room, uid, data)] = data.playerIds || [];
    if (takers.home && takers.away) {
      io.to(room.gameId).emit('penaltiesTakersDone', { gameId: room.gameId, homeTakers: takers.home, awayTakers: takers.away });
      room.match.takers = {};
    } else {
      socket.emit('penaltiesStartCountdown', { gameId: room.gameId });
      toOthers(room, uid, 'penaltiesHurryUpCountdown', { gameId: room.gameId });
    }
  });
  // setPenaltyTakers_cpu_mode {gameId, isHome, playerIds}: against the CPU the user's order is all there is;
  // the sender hears it back (the app orders the CPU's takers and plays the kicks itself)
  socket.on('setPenaltyTakers_cpu_mode', data => {
    const room = matchRoom(data);
    if (!room || !data) return;
    socket.emit('penaltiesTakersDone_cpu_mode', { gameId: data.gameId, isHome: !!data.isHome, playerIds: data.playerIds || [] });
  });
  socket.on('penaltiesFinished', data => {
    const room = matchRoom(data);
    if (!room || !data) return;
    room.match.ended = true;
    io.to(room.gameId).emit('penaltiesFinished', { gameId: room.gameId, isHomeWon: !!data.isHomeWon });
  });

  socket.on('chatMessage_simulation', data => {
    const room = matchRoom(data);
    if (!room || !data) return;
    toOthers(room, uid, 'newMessage_simulation', { message: data.message, sender: uid, nickname: room.nicks[uid] || '' });
  });

  // ---- pauses for tactics ----

  // bt_changes_tapped (gameId, isHome): both clients stop; the side that asked then pauses
  socket.on('bt_changes_tapped', (gameId, isHome) => {
    const room = matchRoom(gameId);
    if (room) io.to(room.gameId).emit('bt_changes_tapped', { gameId: room.gameId, isHome: typeof isHome === 'boolean' ? isHome : sideOf(room, uid) === 'home' });
  });

  // gototactics {gameId, isHome, isPaused}: a timeout is used; the rival sees the pause time
  socket.on('gototactics', data => {
    const room = matchRoom(data);
    if (!room) return;
    const name = sideOf(room, uid, data);
    const side = room.sides[name];
    if (side.TO > 0) side.TO--;
    side.tactics = true;
    side.paused = true;
    side.pausedAt = Date.now();
    room.match.clock = false;
    io.to(room.gameId).emit('gototactics', { gameId: room.gameId, isHome: name === 'home', pauseDuration: side.pauseLeft,
                                            homeTO: room.sides.home.TO, awayTO: room.sides.away.TO });
    io.to(room.gameId).emit('sendTacticsScreen', tacticsScreens(room));
  });

  // the rival looks at its own tactics during the pause (it uses no timeout)
  socket.on('gototactics_viaPauseScreen', data => {
    const room = matchRoom(data);
    if (!room) return;
    const name = sideOf(room, uid, data);
    room.sides[name].tactics = true;
    socket.emit('gototactics_viaPauseScreen', { gameId: room.gameId, isHome: name === 'home' });
    io.to(room.gameId).emit('sendTacticsScreen', tacticsScreens(room));
  });

  socket.on('isTacticsScreenActive', gameId => {
    const room = matchRoom(gameId);
    if (!room) return;
    const rival = sideOf(room, uid) === 'home' ? 'away' : 'home';
    socket.emit('isTacticsScreenActive', { gameId: room.gameId, isTacticsScreenActive: room.sides[rival].tactics });
  });

  socket.on('requestPauseDetails', data => {
    const room = matchRoom(data);
    if (!room) return;
    const side = room.sides[sideOf(room, uid, data)];
    socket.emit('pauseDetailsResponse', { gameId: room.gameId, isPaused: side.paused, timeRemaining: pauseLeft(side) });
  });

  // the tactics screen's changes: kept for the next getMatchVariables
  for (const event of ['updateLineup', 'updateFormation']) {
    socket.on(event, data => {
      const room = matchRoom(data);
      if (!room || !data) return;
      storeSide(room.sides[sideOf(room, uid, data)], data);
    });
  }

  socket.on('updateTimeRemaining', data => {
    const room = matchRoom(data);
    if (!room || !data) return;
    const side = room.sides[sideOf(room, uid, data)];
    side.pauseLeft = Math.max(0, Number(data.timeRemaining) || 0);
    side.pausedAt = Date.now();
  });

  socket.on('returnedToSimulation', data => {
    const room = matchRoom(data);
    if (room) returnedToSimulation(room, sideOf(room, uid, data));
  });

  // endPause {gameId, isHome, timeRemaining}: the pause time ran out on the tactics screen
  socket.on('endPause', data => {
    const room = matchRoom(data);
    if (!room) return;
    const name = sideOf(room, uid, data);
    room.sides[name].pauseLeft = 0;
    room.sides[name].paused = false;
    returnedToSimulation(room, name);
    pauseEnded(room, name);
  });

  // pauseEnded: the side that paused is back, and it sends the rival's tactics screen back too
  socket.on('pauseEnded', () => {
    const room = matchRoom();
    if (room) pauseEnded(room, sideOf(room, uid));
  });

  // ---- presence ----

  // playerLeft (gameId): the app went to the background
  socket.on('playerLeft', gameId => {
    const room = matchRoom(gameId);
    if (room && room.begun && !room.match.ended) away(room, 'playerLeft');
  });

  // playerJoined (gameId): back in the app, or connected again
  socket.on('playerJoined', gameId => {
    const room = matchRoom(gameId);
    if (!room || !room.match.away.has(uid)) return;
    clearTimeout(room.match.away.get(uid));
    room.match.away.delete(uid);
    toOthers(room, uid, 'playerReconnected', { userId: uid });
    socket.emit('thisUserReturned', { gameId: room.gameId, active: room.sides[sideOf(room, uid)].tactics });
  });

  // ---- after the match ----

  socket.on('askRematch', gameId => {
    const room = matchRoom(gameId);
    if (!room) return;
    if (room.players.length < 2) return socket.emit('rematchDeclined', { gameId: room.gameId });
    room.match.rematchBy = uid;
    socket.emit('waitingForRematchResponse', { gameId: room.gameId });
    toOthers(room, uid, 'rematchRequested', { gameId: room.gameId });
  });

  // a rematch starts from the lineups and tactics of the kick-off, 0-0
  socket.on('acceptRematch', gameId => {
    const room = matchRoom(gameId);
    if (!room || !room.match.rematchBy || room.match.rematchBy === uid) return;
    if (room.kickoff) room.sides = JSON.parse(JSON.stringify(room.kickoff));
    for (const side of Object.values(room.sides)) Object.assign(side, { TO: 3, pauseLeft: PAUSE_SECONDS, paused: false, tactics: false });
    const arrived = room.match.arrived;
    room.match = newMatch();
    room.match.arrived = arrived;
    io.to(room.gameId).emit('rematchAccepted', { gameId: room.gameId });
  });

  socket.on('declineRematch', gameId => {
    const room = matchRoom(gameId);
    if (!room) return;
    room.match.rematchBy = null;
    toOthers(room, uid, 'rematchDeclined', { gameId: room.gameId });
  });

  socket.on('goToMainMenu', data => {
    const room = matchRoom(data);
    if (!room) return;
    room.match.ended = true;
    socket.emit('goToMainMenu', { gameId: room.gameId });
    toOthers(room, uid, 'goToMainMenuByRival', { gameId: room.gameId });
  });
});

httpServer.listen(port, () => console.log(`game server stand-in listening on ${port}`));
