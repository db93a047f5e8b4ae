#!/usr/bin/env python3
"""Stand-in for the parental-control API server, which can't be had here.

Serves the three calls of Retrofit/RetrofitAPI from the accounts in a JSON file named at start:
POST /login (form email, password), POST /block_website (JSON g_id and data[].site, header token)
and GET /youtube_history?g_id= (header token). Tokens and blocked sites live in memory.
Usage: python3 stubs/api_server.py stubs/accounts.json [port]   (port 8080 by default)
"""
import json
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

accounts = json.load(open(sys.argv[1]))
tokens = {}   # token -> g_id
blocked = {}  # g_id -> sites


class Handler(BaseHTTPRequestHandler):
    def reply(self, body):
        data = json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def authorised(self, g_id):
        return g_id and tokens.get(self.headers.get("token")) == g_id

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        if self.path == "/login":
            form = parse_qs(body)
            email, password = form.get("email", [""])[0], form.get("password", [""])[0]
            for account in accounts:
                if account["email"] == email and account["password"] == password:
                    token = secrets.token_hex(16)
                    tokens[token] = account["g_id"]
                    return self.reply({"status": True, "g_id": account["g_id"], "token": token})
            return self.reply({"status": False, "message": "wrong email or password"})
        if self.path == "/block_website":
            request = json.loads(body or "{}")
            if not self.authorised(request.get("g_id")):
                return self.reply({"status": False, "message": "invalid token"})
            sites = blocked.setdefault(request["g_id"], [])
            for entry in request.get("data", []):
                sites.append(entry["site"])
                print("blocked", entry["site"], "for", request["g_id"], flush=True)
            return self.reply({"status": True, "message": "blocked"})
        self.send_error(404)

    def do_GET(self):
        url = urlparse(self.path)
        if url.path != "/youtube_history":
            return self.send_error(404)
        g_id = parse_qs(url.query).get("g_id", [""])[0]
        if not self.authorised(g_id):
            return self.reply({"status": False, "message": "invalid token"})
        titles = [t for a in accounts if a["g_id"] == g_id for t in a["youtube"]]
        self.reply({"status": bool(titles), "data": [{"video_title": t} for t in titles]})


port = int(sys.argv[2]) if len(sys.argv) > 2 else 8080
print("listening on http://localhost:%d/" % port, flush=True)
ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
