// Stand-in for the app's three remote counterparts, on this machine only (127.0.0.1):
//  - the scoring table: SOAP 1.1 over HTTP POST on the data file's "soapPath" (reseau.CommunicationSoap),
//  - the live server: socket.io 2 (Engine.IO 3, reseau.CommunicationS),
//  - the REST API: plain JSON (reseau.ApiService).
// It answers from the data file (events, halls, bases, players, matches with codes and courts) and
// from what clients send it (results, live events). Every server also answers
//   GET /received   everything received so far, as {soap: [...], live: [...], rest: [...]}
//   POST /push?event=E&number=N&force=true   pushes match N of event E to every socket client ("match")
//   POST /push?event=E&number=N&port=P        sends it instead, as one line, to the device's TCP listener
//                                             at 127.0.0.1:P (reseau.Server, inter-club)
//
// Usage: node standin.js <data file> [--live=8093] [--rest=3000] [--soap=PORT]
// Without --soap the table is served by the live server's port. Prints "ready" once listening.
// Operations are added to the tables soapOps and restRoutes and to startLive's handlers;
// soapMatch, socketMatch and restMatch give a data file match in each channel's form (socketMatch is
// also the one-match-per-line form of the device's inter-club TCP listener, reseau.Server).
'use strict';
const fs = require('fs');
const http = require('http');
const net = require('net');
const socketIo = require('socket.io');

const args = process.argv.slice(2);
const data = JSON.parse(fs.readFileSync(args[0], 'utf8'));
const ports = {live: 8093, rest: 3000, soap: 0};
args.slice(1).forEach(a => {
  const m = /^--(live|rest|soap)=(\d+)$/.exec(a);
  if (!m) throw new Error('unknown argument ' + a);
  ports[m[1]] = Number(m[2]);
});
const soapPath = data.soapPath || '/src/Services/Scorbad.php';
const received = {soap: [], live: [], rest: []};
const LIVE_EVENTS = ['debut', 'score', 'back', 'finset', 'fin', 'pause', 'volant', 'terrain', 'serveur'];

// ---------------------------------------------------------------- data
const key = (event, number) => event + '/' + number;
const findMatch = (event, number) => data.matches.find(m => m.event === event && m.number === number);
const eventOf = m => data.events.find(e => e.id === m.event) || {};
const hallOf = m => (eventOf(m).halls || []).find(h => h.id === m.hall) || {};
const isDouble = m => m.label.charAt(0) !== 'S';
const pairPlayers = p => p.players.map(id => Object.assign({id}, data.players[String(id)]));
// a tournament's base id on the server is "<last digit of its code>_<event id>" (general.Traitement)
const eventOfBase = baseid => data.events.find(e => String(baseid) === String(e.code).slice(-1) + '_' + e.id);
const meetingsOf = event => (data.meetings || []).filter(r => r.event === event);
// matches being played: the data file's "playing" ones, then those an umpire announces or scores;
// the value merges the umpire's live messages (sent as the match's score to live-score clients)
const playing = new Map(data.matches.filter(m => m.playing).map(m => [key(m.event, m.number), null]));

function dateText(unix) {
  return new Date(unix * 1000).toISOString().slice(0, 16).replace('T', ' ');
}

// the match as the table sends it (JsonFactory.matchFromSoap): every pair and player field is
// always there, player2 nil for singles
function soapMatch(m) {
  const pair = p => {
    const players = pairPlayers(p).map(x => ({id: x.id, gender: x.gender, licence: x.licence, rank: x.rank,
      points: x.points, familyname: x.familyname, firstname: x.firstname, noc: x.noc, team: x.team, clt: x.clt}));
    return {id: p.id, pos: p.pos, player1: players[0], player2: players[1] || null};
  };
  return {baseid: m.base, isteam: m.isteam || 0, id: m.number, draw: m.draw, round: m.round, step: m.step || 0,
    label: m.label, schedule: dateText(m.schedule), court: m.court, islivescoring: 1, isdouble: isDouble(m) ? 1 : 0,
    code: m.code, eventid: m.event, localeventid: eventOf(m).localid || m.event, number: m.number,
    sporthall: hallOf(m).name, eventname: eventOf(m).name, pair1: pair(m.pair1), pair2: pair(m.pair2)};
}

// the match as the live server sends it (JsonFactory.matchFromSocket)
function socketMatch(m) {
  const pair = p => {
    const out = {id: p.id};
    pairPlayers(p).forEach((x, i) => { out['player' + (i + 1)] = x; });
    return out;
  };
  return {label: m.label, round: m.round, court: m.court, schedule: dateText(m.schedule), sporthall: hallOf(m).name,
    step: m.step || 0, number: m.number, eventid: m.event, eventname: eventOf(m).name, baseid: m.base, code: m.code,
    islivescoring: 1, isteam: m.isteam || 0, isdouble: isDouble(m), pair1: pair(m.pair1), pair2: pair(m.pair2)};
}

// the match as the REST API sends it (models.Match)
function restMatch(m) {
  const discipline = {id: 1, isdouble: isDouble(m), name: m.label};
  const player = x => ({id: String(x.id), team: {id: '', name: x.team, country: x.noc},
    member: {id: String(x.id), lastname: x.familyname, firstname: x.firstname, dob: 0, licence: x.licence,
      ifbnumber: '', country: x.noc, fedeId: 0, gender: x.gender},
    matchranks: [{id: 1, discipline, rank: x.rank, points: x.points, rankdef: {id: '1', name: x.clt}}]});
  const pair = p => {
    const players = pairPlayers(p).map(player);
    return {id: String(p.id), player1: players[0], player2: players[1]};
  };
  return {round: {id: '1', drawid: '1', name: m.round}, discipline,
    draw: {id: '1', eventid: String(m.event), name: m.draw, serial: m.draw},
    tie: {id: String(m.number), roundid: '1', schedule: m.schedule, place: hallOf(m).name},
    pair1: pair(m.pair1), pair2: pair(m.pair2), isteam: m.isteam || 0, autoarbitrage: 0, number: m.number,
    eventname: eventOf(m).name, baseid: m.base, code: m.code, court: m.court, islivescoring: true, begin: m.schedule,
    step: m.step || 0};
}

// ---------------------------------------------------------------- SOAP (scoring table)
// operation name -> reply content (a value written as XML), from the request's parameters
const soapOps = {
  getEvents: () => ({event: data.events.map(e => ({id: e.id, name: e.name}))}),
  getMatch: p => {
    const m = findMatch(p.eventId, p.numMatch);
    if (!m) return {return: -1};
    if (m.code !== p.code) return {return: -2};
    return {match: soapMatch(m)};
  },
  result: p => {
    const m = findMatch(p.eventId, p.numMatch) || data.matches.find(x => eventOf(x).localid === p.eventId && x.number === p.numMatch);
    if (m) m.result = p;
    return {return: m ? 1 : -1};
  },
  // the inter-club meetings of an event, then the matches of one meeting (named by their label)
  helloic: p => {
    const e = data.events.find(x => x.id === p.eventId && x.code === p.code);
    return {meeting: e ? meetingsOf(e.id).map(r => ({id: r.id, name: r.name})) : []};
  },
  infoic: p => {
    const r = (data.meetings || []).find(x => x.id === p.rencontre);
    return {match: r ? r.matches.map(n => ({nom: findMatch(r.event, n).label})) : []};
  }
};

const XMLNS = 'xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/" ' +
  'xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:xsd="http://www.w3.org/2001/XMLSchema"';
const escape = s => s.replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;');
const unescape = s => s.replace(/&lt;/g, '<').replace(/&gt;/g, '>').replace(/&quot;/g, '"').replace(/&amp;/g, '&');

function toXml(name, v) {
  if (Array.isArray(v)) return v.map(x => toXml(name, x)).join('');
  if (v === null || v === undefined) return `<${name} xsi:nil="true"/>`;
  if (typeof v === 'object') return `<${name}>${Object.keys(v).map(k => toXml(k, v[k])).join('')}</${name}>`;
  const type = Number.isInteger(v) ? 'int' : typeof v === 'number' ? 'double' : 'string';
  return `<${name} xsi:type="xsd:${type}">${escape(String(v))}</${name}>`;
}

// {op, params} from a request envelope: the Body's first element and its children
function parseSoap(xml) {
  const body = /<(?:[\w-]+:)?Body[^>]*>([\s\S]*)<\/(?:[\w-]+:)?Body>/.exec(xml);
  const op = body && /<(?:[\w-]+:)?([\w-]+)[^>]*?(?:\/>|>([\s\S]*)<\/(?:[\w-]+:)?\1>)/.exec(body[1]);
  if (!op) return null;
  const params = {};
  const child = /<(?:[\w-]+:)?([\w-]+)([^>]*?)(?:\/>|>([\s\S]*?)<\/(?:[\w-]+:)?\1>)/g;
  let c;
  while ((c = child.exec(op[2] || ''))) {
    if (/nil="(true|1)"/.test(c[2])) params[c[1]] = null;
    else if (/type="(\w+:)?int"/.test(c[2])) params[c[1]] = parseInt(c[3], 10);
    else params[c[1]] = unescape(c[3] || '');
  }
  return {op: op[1], params};
}

function soap(req, res, text) {
  const call = parseSoap(text);
  if (call) received.soap.push(call);
  const handler = call && soapOps[call.op];
  const inner = handler ? toXml(call.op + 'Response', handler(call.params))
    : `<soap:Fault><faultcode>soap:Client</faultcode><faultstring>unknown operation</faultstring></soap:Fault>`;
  res.writeHead(handler ? 200 : 500, {'Content-Type': 'text/xml; charset=utf-8'});
  res.end(`<?xml version="1.0" encoding="utf-8"?><soap:Envelope ${XMLNS}><soap:Body>${inner}</soap:Body></soap:Envelope>`);
}

// ---------------------------------------------------------------- REST
const ok = {success: 1, code: 0, message: 'ok'};
// "METHOD path" -> [status, reply] from the query and the JSON body
const restRoutes = {
  'GET /match/manual': q => {
    const m = findMatch(Number(q.event), Number(q.number));
    if (!m || m.base !== Number(q.base)) return [404, {message: 'match not found'}];
    if (m.code !== Number(q.code)) return [403, {message: 'wrong code'}];
    return [200, {match: restMatch(m)}];
  },
  // a tournament's code gives its halls (live and auto modes alike)
  'GET /auth/live': q => auth(q),
  'GET /auth/auto': q => auth(q),
  'GET /match/court': q => {
    const e = eventOfBase(q.baseid);
    const m = e && data.matches.find(x => x.event === e.id && x.court === Number(q.court) && hallOf(x).name === q.hall);
    return m ? [200, {match: restMatch(m)}] : [404, {message: 'no match on this court'}];
  },
  'GET /event/{id}': q => {
    const e = data.events.find(x => String(x.id) === q.id);
    return e ? [200, {event: {id: String(e.id), name: e.name, urlpartner: e.urlpartner, linkpartner: e.linkpartner}}] : [404, {message: 'not found'}];
  },
  // a partner's logo: a plain 1x1 PNG
  'GET /logo/{id}': () => [200, Buffer.from('iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==', 'base64')],
  'POST /scoresheet': () => [200, ok],
  'POST /result': () => [200, ok],
  'POST /message': () => [200, ok]
};

function auth(q) {
  const e = data.events.find(x => String(q.baseid).split('_')[1] === String(x.id));
  if (!e) return [404, {message: 'unknown tournament'}];
  if (e !== eventOfBase(q.baseid) || e.code !== Number(q.code)) return [403, {message: 'wrong code'}];
  return [200, {sporthalls: e.halls.map(h => ({id: String(h.id), name: h.name, adress: h.adress || '', postcode: h.postcode || '',
    city: h.city || '', courts: h.courts}))}];
}

function rest(req, res, path, query, text) {
  let body = text;
  try { body = text ? JSON.parse(text) : null; } catch (e) { /* kept as text */ }
  if (req.method === 'POST') received.rest.push({path, body});
  // "/event/12" is served by the route "GET /event/{id}" with query.id = "12"
  const id = /^\/\w+\/([^/]+)$/.exec(path);
  const route = restRoutes[req.method + ' ' + path] || (id && restRoutes[req.method + ' ' + path.replace(/[^/]+$/, '{id}')]);
  const [status, reply] = route ? route(Object.assign(id ? {id: id[1]} : {}, query), body) : [404, {message: 'not found'}];
  if (Buffer.isBuffer(reply)) {
    res.writeHead(status, {'Content-Type': 'image/png'});
    return res.end(reply);
  }
  json(res, status, reply);
}

function json(res, status, value) {
  res.writeHead(status, {'Content-Type': 'application/json; charset=utf-8'});
  res.end(JSON.stringify(value));
}

// ---------------------------------------------------------------- socket.io (live server)
let io;

function startLive(server) {
  io = socketIo(server);
  io.on('connection', socket => {
    socket.use((packet, next) => {
      received.live.push({event: packet[0], data: packet[1] === undefined ? null : packet[1]});
      next();
    });
    socket.on('getbases', () => socket.emit('bases', data.bases));
    // a live-score client registers, then asks for the matches being played
    socket.on('scorbad_client', () => socket.join('live'));
    socket.on('matchs', () => {
      playing.forEach((last, k) => {
        const [event, number] = k.split('/').map(Number);
        const m = findMatch(event, number);
        if (m) socket.emit('matchlive', Object.assign(socketMatch(m), last ? {score: last} : {}));
      });
    });
    // a live court waits for its match: the match being played on that court, if any
    socket.on('infogold', d => {
      const m = data.matches.find(x => x.playing && x.event === d.eventid && x.hall === d.salleid && x.court === d.court);
      if (m) socket.emit('match', socketMatch(m));
    });
    // an umpire announces the match it starts
    socket.on('match', d => {
      if (d && typeof d === 'object' && !playing.has(key(d.eventid, d.number))) playing.set(key(d.eventid, d.number), null);
    });
    // an umpire's live events go to the live-score clients
    LIVE_EVENTS.forEach(name => socket.on(name, d => {
      const k = key(d.event, d.match);
      if (name === 'fin') playing.delete(k);
      else playing.set(k, Object.assign({}, playing.get(k), d));
      socket.to('live').emit(name, d);
    }));
    // an umpire deletes a match: the live-score clients drop it
    socket.on('tracking', d => {
      if (d && d.name === 'match_delete') {
        playing.delete(key(d.event, d.match));
        io.to('live').emit('delmatch', {event: d.event, match: d.match});
      }
    });
  });
}

// ---------------------------------------------------------------- HTTP servers
function handler(kinds) {
  return (req, res) => {
    const url = new URL(req.url, 'http://127.0.0.1');
    const query = Object.fromEntries(url.searchParams);
    let text = '';
    req.setEncoding('utf8');
    req.on('data', chunk => { text += chunk; });
    req.on('end', () => {
      if (req.method === 'GET' && url.pathname === '/received') return json(res, 200, received);
      if (req.method === 'POST' && url.pathname === '/push') {
        const m = findMatch(Number(query.event), Number(query.number));
        if (!m) return json(res, 404, {message: 'match not found'});
        if (query.port) {
          const device = net.connect(Number(query.port), '127.0.0.1', () => device.end(JSON.stringify(socketMatch(m)) + '\n'));
          device.on('error', () => { /* reported on close */ });
          device.on('close', failed => json(res, failed ? 503 : 200, failed ? {message: 'device not listening'} : ok));
          return;
        }
        io.emit('match', Object.assign(socketMatch(m), {isforce: query.force === 'true'}));
        return json(res, 200, ok);
      }
      if (kinds.includes('soap') && req.method === 'POST' && url.pathname === soapPath) return soap(req, res, text);
      if (kinds.includes('rest')) return rest(req, res, url.pathname, query, text);
      json(res, 404, {message: 'not found'});
    });
  };
}

const servers = [];
function listen(port, kinds) {
  const server = http.createServer(handler(kinds));
  if (kinds.includes('live')) startLive(server);
  servers.push(new Promise((resolve, reject) => {
    server.once('error', reject);
    server.listen(port, '127.0.0.1', resolve);
  }));
}
listen(ports.live, ports.soap && ports.soap !== ports.live ? ['live'] : ['live', 'soap']);
listen(ports.rest, ['rest']);
if (ports.soap && ports.soap !== ports.live) listen(ports.soap, ['soap']);

Promise.all(servers).then(() => console.log('ready'), e => {
  console.error(e.message);
  process.exit(1);
});
