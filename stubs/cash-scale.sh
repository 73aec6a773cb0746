#!/bin/sh
# Starts the stand-in cash scale (stubs/CashScale.java) behind a pty pair made by socat. The PC's
# end of the pair is linked at $1 (default /dev/ttyUSB9, where gnu.io lists serial ports; root is
# needed there); more arguments go to the scale: name weight price. Start it before the program:
# the panels list the ports when they are built.
port=${1:-/dev/ttyUSB9}
[ $# -gt 0 ] && shift
exec socat pty,raw,echo=0,link="$port" EXEC:"java $(dirname "$0")/CashScale.java${*:+ $*}"
