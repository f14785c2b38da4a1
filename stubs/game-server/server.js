// Stand-in for the multiplayer game server: the app's socket.io events (rooms of two, roles,
// team choice, tactics, chat, leave), the REST calls for invite links and tokens, and the push-token
// upload (POST /api/fcm/register). Runs on this
// machine: `node server.js [port]` (default 3000); the app reaches it with -Dgame.server=http://127.0.0.1:PORT
'use strict';
const http = require('http');
const crypto = require('crypto');
const { Server } = require('socket.io');

const port = Number(process.argv[2] || process.env.PORT || 3000);
const rooms = new Map();        // gameId -> { gameId, hostId, players: [uid], sockets: Map(uid -> socket), teams, nicks, extratime, penalties, inviteToken, begun }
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
    nickname: room.nicks[room.hostId] || '',
    sender: forUid,
  };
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
  toOthers(room, uid, reason === 'disconnect' ? 'playerDisconnected' : 'playerLeft', { userId: uid });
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

  socket.on('checkRoom', payload => {
    if (!signedIn()) return;
    const gameId = inviteTokens.get(payload && payload.token);
    const room = gameId && rooms.get(gameId);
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
    if (data.gameId && !room) {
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
               extratime: false, penalties: false, inviteToken: null, begun: false };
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
    for (const [member, s] of room.sockets) s.emit('gameInfo', gameInfo(room, member, member === uid));
    if (room.players.length === 2) toOthers(room, uid, 'opponentJoined', { userId: uid, nickname: room.nicks[uid] || '' });
  });

  socket.on('leaveGame', (data, ack) => {
    leave(socket, 'leave');
    if (typeof ack === 'function') ack({ success: true });
  });

  socket.on('chatMessage', data => {
    const room = roomOf(socket);
    if (!room || !data) return;
    io.to(room.gameId).emit('newMessage', { message: data.message, sender: uid, nickname: room.nicks[uid] || '' });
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
      if (room) io.to(room.gameId).emit(echo, Object.assign({ sender: uid }, data || {}));
    });
  }

  socket.on('updateExtraTimeSetting', data => {
    const room = roomOf(socket);
    if (!room || room.hostId !== uid) return;
    room.extratime = !!(data && data.extratime);
    io.to(room.gameId).emit('updateExtraTimeSetting', { extratime: room.extratime });
  });

  socket.on('updatePenaltiesSetting', data => {
    const room = roomOf(socket);
    if (!room || room.hostId !== uid) return;
    room.penalties = !!(data && data.penalties);
    io.to(room.gameId).emit('updatePenaltiesSetting', { penalties: room.penalties });
  });

  socket.on('goToMatch_pressed', () => {
    const room = roomOf(socket);
    if (!room) return;
    room.begun = true;
    io.to(room.gameId).emit('goToMatch_pressed', { sender: uid });
    if (room.players.length === 2) io.to(room.gameId).emit('startGame', { gameId: room.gameId });
  });

  socket.on('checkGameState', () => {
    const room = roomOf(socket);
    socket.emit('gameState', room ? { gameId: room.gameId, players: room.players.length, hasBegun: room.begun } : { gameId: null });
  });

  socket.on('disconnect', () => leave(socket, 'disconnect'));
});

httpServer.listen(port, () => console.log(`game server stand-in listening on ${port}`));
