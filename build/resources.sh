#!/bin/bash
# Compiles the app resources with aapt2 (filled in by the resources work).
exit 0
