#!/bin/sh
# Installs Debian's mariadb-server where it is missing (it stands in for the MySQL server),
# starts it, and creates the database and user that src/main/resources/jdbc.properties names.
set -e
cd "$(dirname "$0")/.."
props=src/main/resources/jdbc.properties
db=$(sed -n 's|^jdbc.url=jdbc:mysql://[^/]*/\([^?]*\).*|\1|p' $props)
user=$(sed -n 's/^jdbc.username=//p' $props)
password=$(sed -n 's/^jdbc.password=//p' $props)

if ! command -v mariadbd >/dev/null 2>&1; then
	export DEBIAN_FRONTEND=noninteractive
	apt-get install -y -q mariadb-server >/dev/null || { apt-get update -q && apt-get install -y -q mariadb-server >/dev/null; }
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	[ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql >/dev/null
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	(mysqld_safe >/dev/null 2>&1 &)
	for i in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS \`$db\` CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password';
GRANT ALL ON \`$db\`.* TO '$user'@'localhost';"
