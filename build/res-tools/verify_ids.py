#!/usr/bin/env python3
"""Compares the ids aapt2 gave (its R.txt) with every field of the checked-in R.java files.

Usage: verify_ids.py FINAL_R.txt REPORT_OUT R.java [R.java ...]
Prints one summary line per R.java file; the details go to REPORT_OUT.  Exit code 1 if a resource exists
with an id other than the one an R.java file holds (a name that has no resource yet is only reported).
"""
import os
import sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import rjava  # noqa: E402
from gen_r import parse_rtxt  # noqa: E402


def main():
    rtxt, report, rfiles = sys.argv[1], sys.argv[2], sys.argv[3:]
    simple, arrays, idx = parse_rtxt(rtxt)
    bad = 0
    lines = []
    for rf in rfiles:
        n_ok = n_missing = n_bad = 0
        for t, fields in rjava.parse(rf).items():
            if t == "styleable":
                for name, vals in fields["arrays"].items():
                    if name not in arrays:
                        n_missing += 1
                        lines.append("MISSING styleable/%s (%s)" % (name, rf))
                    elif arrays[name] != vals:
                        n_bad += 1
                        lines.append("DIFFERENT styleable/%s: aapt2 %s, R.java %s (%s)" % (
                            name, [hex(x) for x in arrays[name]], [hex(x) for x in vals], rf))
                    else:
                        n_ok += 1
                for name, i in fields["indices"].items():
                    if name in idx and idx[name] != i:
                        n_bad += 1
                        lines.append("DIFFERENT styleable index %s: aapt2 %d, R.java %d (%s)" % (name, idx[name], i, rf))
                continue
            for name, v in fields.items():
                got = simple.get((t, name))
                if got is None:
                    n_missing += 1
                    lines.append("MISSING %s/%s (%s)" % (t, name, rf))
                elif got != v:
                    n_bad += 1
                    lines.append("DIFFERENT %s/%s: aapt2 0x%08x, R.java 0x%08x (%s)" % (t, name, got, v, rf))
                else:
                    n_ok += 1
        bad += n_bad
        print("ids %s: %d equal, %d different, %d without a resource" % (os.path.relpath(rf), n_ok, n_bad, n_missing))
    with open(report, "w") as f:
        f.write("\n".join(lines) + ("\n" if lines else ""))
    if bad:
        print("ERROR: %d ids differ from R.java (see %s)" % (bad, report))
    sys.exit(1 if bad else 0)


if __name__ == "__main__":
    main()
