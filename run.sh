#!/usr/bin/env bash
# Starts the console host: builds the mod with its host stand-in, then runs it with run/ as the game directory.
# Arguments go to the host (the world folder name, default "world"); it reads its verbs from standard input.
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
mkdir -p run && cd run
exec java -cp "../target/classes:$(cat ../target/classpath.txt)" net.minecraft.server.ConsoleHost "$@"
