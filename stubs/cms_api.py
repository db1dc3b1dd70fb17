"""Stand-in for the CMS API: records each POST /<call> as '<call>?<fields>', lists them on GET /calls,
answers forgotUsername from USERS (404 for an unknown e-mail) and other calls with their count."""
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

USERS = {'anna@example.com': 'anna', 'ben@example.com': 'ben_k'}
calls = []


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, text):
        self.send_response(status)
        self.end_headers()
        self.wfile.write(text.encode())

    def do_GET(self):
        self.answer(200, '\n'.join(calls))

    def do_POST(self):
        fields = self.rfile.read(int(self.headers['Content-Length'])).decode()
        calls.append(self.path[1:] + '?' + fields)
        if self.path == '/forgotUsername':
            user = USERS.get(parse_qs(fields).get('email', [''])[0].lower())
            return self.answer(200, user) if user else self.answer(404, 'unknown e-mail')
        self.answer(200, str(calls.count(calls[-1])))


ThreadingHTTPServer(('127.0.0.1', 8765), Handler).serve_forever()
