#!/usr/bin/env python3
"""Writes an aapt2 --stable-ids file that gives every resource named in the checked-in R.java files the id
those files hold.

Usage: stable_ids.py OUT PACKAGE R.java[,R.java...] RES_DIR [RES_DIR...]
Only names defined in the given res dirs (the app's res and the prepared AAR res) are pinned.  Java field
names are mapped back to the real resource names found in the res dirs ('.' and ':' become '_' in Java,
so e.g. the field Theme_JVSGlass_Trans is the style Theme.JVSGlass_Trans).
"""
import collections
import os
import re
import sys
import xml.etree.ElementTree as ET

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import rjava  # noqa: E402

VALUE_TAGS = {
    "string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
    "integer": "integer", "bool": "bool", "array": "array", "string-array": "array",
    "integer-array": "array", "plurals": "plurals", "drawable": "drawable", "fraction": "fraction", "id": "id",
}


def defined_resources(res_dirs):
    found = collections.defaultdict(set)  # type -> real names
    for rd in res_dirs:
        for sub in sorted(os.listdir(rd)):
            d = os.path.join(rd, sub)
            if not os.path.isdir(d):
                continue
            rtype = sub.split("-")[0]
            for fn in sorted(os.listdir(d)):
                p = os.path.join(d, fn)
                if rtype == "values":
                    if not fn.endswith(".xml"):
                        continue
                    for el in ET.parse(p).getroot():
                        if not isinstance(el.tag, str):
                            continue
                        name = el.get("name")
                        if el.tag == "declare-styleable":
                            found["styleable"].add(name)
                            for a in el.findall("attr"):
                                if (a.get("format") or len(a)) and ":" not in a.get("name"):
                                    found["attr"].add(a.get("name"))
                        elif el.tag == "item":
                            found[el.get("type")].add(name)
                        elif el.tag in VALUE_TAGS:
                            found[VALUE_TAGS[el.tag]].add(name)
                else:
                    found[rtype].add(fn.split(".")[0])
                    if fn.endswith(".xml"):
                        txt = open(p, encoding="utf-8", errors="replace").read()
                        for m in re.finditer(r'"@\+id/([A-Za-z0-9_.]+)"', txt):
                            found["id"].add(m.group(1))
    return found


def main():
    out, pkg, rfiles, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3].split(","), sys.argv[4:]
    want = rjava.merged(rfiles)
    found = defined_resources(res_dirs)
    norm = collections.defaultdict(dict)
    for t, names in found.items():
        for n in names:
            norm[t][re.sub(r"[.:]", "_", n)] = n
    lines, missing, used = [], [], {}
    for (t, jn), v in want.items():
        real = norm.get(t, {}).get(jn)
        if real is None:
            missing.append("%s/%s" % (t, jn))
            continue
        if v in used:
            print("WARN id 0x%08x named twice: %s and %s/%s" % (v, used[v], t, real))
            continue
        used[v] = "%s/%s" % (t, real)
        lines.append("%s:%s/%s = 0x%08x" % (pkg, t, real, v))
    os.makedirs(os.path.dirname(out) or ".", exist_ok=True)
    with open(out, "w") as f:
        f.write("\n".join(lines) + "\n")
    with open(out + ".missing", "w") as f:
        f.write("\n".join(missing) + ("\n" if missing else ""))
    print("stable ids: pinned %d; %d R.java names have no resource yet (see %s.missing)" % (len(lines), len(missing), out))


if __name__ == "__main__":
    main()
