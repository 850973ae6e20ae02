# Stand-in for the app's own web service, which can't be had here. It answers the app's three POST
# calls from dados.json, for the app named in the appNome header, and serves the app's placeholder
# drawables as images under /imagens/. Start: python3 stubs/servico.py (port 8089, as R.string.urlws).
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

pasta = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(pasta, 'dados.json'), encoding='utf-8') as arquivo:
    dados = json.load(arquivo)
imagens = os.path.join(pasta, '..', 'src', 'main', 'res', 'drawable')


class Servico(BaseHTTPRequestHandler):
    def responder(self, codigo, corpo=b'', tipo='application/json;charset=UTF-8'):
        self.send_response(codigo)
        self.send_header('Content-Type', tipo)
        self.send_header('Content-Length', str(len(corpo)))
        self.end_headers()
        self.wfile.write(corpo)

    def do_POST(self):
        enviado = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        app = dados.get(self.headers.get('appNome', ''))
        if app is None:
            return self.responder(404)
        chamada = self.path.rsplit('/', 1)[-1]
        if chamada == 'AplicativoDados':
            resposta = app['aplicativo']
        elif chamada == 'ObterEstabelecimentos':
            resposta = [item['estabelecimento'] for item in app['estabelecimentos']]
        elif chamada == 'ObterCardapio':
            nome = (json.loads(enviado or b'null') or {}).get('nome')
            resposta = next((item['cardapio'] for item in app['estabelecimentos'] if item['estabelecimento']['nome'] == nome), None)
            if resposta is None:
                return self.responder(404)
        else:
            return self.responder(404)
        self.responder(200, json.dumps(resposta, ensure_ascii=False).encode('utf-8'))

    def do_GET(self):
        nome = os.path.basename(self.path)
        caminho = os.path.join(imagens, nome)
        if not self.path.startswith('/imagens/') or not os.path.isfile(caminho):
            return self.responder(404)
        with open(caminho, 'rb') as imagem:
            self.responder(200, imagem.read(), 'image/png')


if __name__ == '__main__':
    porta = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print('Serviço em http://localhost:%d/' % porta, flush=True)
    ThreadingHTTPServer(('localhost', porta), Servico).serve_forever()
