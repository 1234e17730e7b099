#!/usr/bin/env bash
# Installs (if missing) and starts MariaDB and Redis on this machine, and creates the program's
# database and user. Needs root. Settings: DB_NAME, DB_USER, DB_PASSWORD (as in application.yml).
set -euo pipefail
DB_NAME=${DB_NAME:-unified_reg}
DB_USER=${DB_USER:-unifiedreg}
DB_PASSWORD=${DB_PASSWORD:-unifiedreg}

if ! command -v mariadbd >/dev/null || ! command -v redis-server >/dev/null; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server redis-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
    service mariadb start
fi
if ! redis-cli ping >/dev/null 2>&1; then
    redis-server --daemonize yes --dir /var/lib/redis
fi
for _ in $(seq 30); do mariadb-admin ping >/dev/null 2>&1 && redis-cli ping >/dev/null 2>&1 && break; sleep 1; done
mariadb -e "CREATE DATABASE IF NOT EXISTS \`$DB_NAME\` DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL ON \`${DB_NAME//_/\\_}%\`.* TO '$DB_USER'@'localhost';
GRANT ALL ON \`${DB_NAME//_/\\_}%\`.* TO '$DB_USER'@'127.0.0.1';"
