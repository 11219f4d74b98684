#!/bin/sh
# Stand-in for the account-url server, which cannot be had here: serves the account url given as $1
# as plain text at http://127.0.0.1:8765/account-url, the endpoint in R.string.account_url_endpoint.
# Usage: sh stubs/account-url-server.sh https://accounts.example.com/login
dir=$(mktemp -d)
printf '%s' "$1" > "$dir/account-url"
exec python3 -m http.server 8765 --bind 127.0.0.1 --directory "$dir"
