#!/usr/bin/env python3
"""Adds to the excluded-sources list every file that a Maven build log reports an error in.
Usage: build/exclude-failing.py LOG [LIST]  (prints how many it added)."""
import re, sys
log = open(sys.argv[1], errors='replace').read()
lst = sys.argv[2] if len(sys.argv) > 2 else 'build/excluded-sources.txt'
found = set(re.findall(r'src-main/([^\s:\[]+\.(?:kt|java))', '\n'.join(
    l for l in log.splitlines() if l.startswith('[ERROR]') or l.startswith('e: '))))
have = set(l.strip() for l in open(lst))
new = sorted(f for f in found if f not in have and not f.startswith('stubs/'))
with open(lst, 'a') as f:
    for n in new:
        f.write(n + '\n')
print(len(new))
